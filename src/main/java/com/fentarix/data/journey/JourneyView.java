package com.fentarix.data.journey;

import app.cart.db.api.i_2;
import app.common.core.f_2;

import d.b.n;

/**
 * Journeys and legs are addressed by an int journeyIndex plus a String legId.
 */
public interface JourneyView {
    n<Boolean> observeLoading();
    n<f_2<i_2>> observeJourneys();

    void selectJourney(int journeyIndex);

    void clearSelection();
    void setLegSelection(int journeyIndex, String legId);
    n<String> getLegName(int journeyIndex);

    void refresh();
    void close();
}
