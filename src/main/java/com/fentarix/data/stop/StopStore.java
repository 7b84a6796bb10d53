package com.fentarix.data.stop;

import app.util2.MyPlacesTypeWithIndex;

import io.reactivex.Observable;

import java.util.List;

public interface StopStore {
    Observable<List<StopDbEntity>> observeStops();
    io.reactivex.Completable saveStops(List<StopDbEntity> stops);

    /**
     * Favourites, filters and selection are all keyed by the stop's atcoCode.
     */
    void addFavourite(String atcoCode);
    void removeFavourite(String atcoCode);

    void setSearchRadius(int meters);
    void setStopFilter(String atcoCode, MyPlacesTypeWithIndex place);
    void selectStop(String atcoCode);
    void clearRecentSearch(String atcoCode);
}
