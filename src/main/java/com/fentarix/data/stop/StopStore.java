package com.fentarix.data.stop;

import app.util2.MyPlacesTypeWithIndex;

import io.reactivex.Observable;

import java.util.List;

public interface StopStore {
    Observable<List<StopDbEntity>> observeStops();
    io.reactivex.Completable saveStops(List<StopDbEntity> stops);

    /**
     * Favourites, my places and recent searches are all keyed by the stop's atcoCode.
     */
    void addFavourite(String atcoCode);
    void removeFavourite(String atcoCode);

    void clearMyPlace(int myPlacesIndex);
    void setMyPlace(String atcoCode, MyPlacesTypeWithIndex place);
    void markRecentSearch(String atcoCode);
    void clearRecentSearch(String atcoCode);
}
