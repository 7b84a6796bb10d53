package com.fentarix.data.stop;

import app.util2.i_2;

import d.b.n;

import java.util.List;

public interface StopStore {
    n<List<StopDbEntity>> observeStops();
    d.b.b_2 saveStops(List<StopDbEntity> stops);

    /**
     * Favourites, filters and selection are all keyed by the stop's atcoCode.
     */
    void addFavourite(String atcoCode);
    void removeFavourite(String atcoCode);

    void setSearchRadius(int meters);
    void setStopFilter(String atcoCode, i_2 place);
    void selectStop(String atcoCode);
}
