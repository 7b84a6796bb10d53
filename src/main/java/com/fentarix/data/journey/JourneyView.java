package com.fentarix.data.journey;

import app.cart.db.api.PlannedJourney;
import app.common.core.Optional;

import io.reactivex.Observable;

/**
 * Journeys and legs are addressed by an int journeyIndex plus a String legId.
 */
public interface JourneyView {
    Observable<Boolean> observeLoading();
    Observable<Optional<PlannedJourney>> observeJourneys();

    void selectJourney(int journeyIndex);

    void clearSelection();
    void setLegSelection(int journeyIndex, String legId);
    Observable<String> getLegName(int journeyIndex);

    void refresh();
    void close();
}
