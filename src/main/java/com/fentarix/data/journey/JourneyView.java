package com.fentarix.data.journey;

import app.cart.db.api.PlannedJourney;
import app.common.core.Optional;

import io.reactivex.Observable;

/**
 * Journeys are stored as JSON under their int journeyId; one at a time is followed, step by step.
 */
public interface JourneyView {
    Observable<Boolean> observeHasActiveJourney();
    Observable<Optional<PlannedJourney>> observeActiveJourney();

    void selectJourney(int journeyId);

    void nextDirection();
    void saveJourney(int journeyId, String journeyJson);
    Observable<String> observeJourneyJson(int journeyId);

    void previousDirection();
    void close();
}
