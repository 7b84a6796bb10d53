package com.fentarix.data.journey;

import app.cart.db.api.i_2;
import app.common.core.f_2;

import io.reactivex.Observable;

/**
 * Journeys and legs are addressed by an int journeyIndex plus a String legId.
 */
public interface JourneyView {
    Observable<Boolean> observeLoading();
    Observable<f_2<i_2>> observeJourneys();

    void selectJourney(int journeyIndex);

    void clearSelection();
    void setLegSelection(int journeyIndex, String legId);
    Observable<String> getLegName(int journeyIndex);

    void refresh();
    void close();
}
