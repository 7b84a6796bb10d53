/*
 * Tracks planned journeys in the plannedJourney table, where the view-state column marks which row
 * is being followed. Reads are reactive SQLDelight queries that emit again whenever the table
 * changes. Writes go straight through the generated queries.
 */
package com.fentarix.data.journey

import app.cart.db.api.PlannedJourney
import app.common.core.Optional
import app.transit.shared.persistence.local.source.Database
import com.squareup.sqldelight.runtime.rx.asObservable
import com.squareup.sqldelight.runtime.rx.mapToList
import com.squareup.sqldelight.runtime.rx.mapToOne
import io.reactivex.Observable

/**
 * [JourneyView] over the plannedJourney table. Planned journeys are stored under their journey id
 * with view state NONE; the one being followed has view state DIRECTIONS.
 */
class JourneyViewImpl(private val db: Database) : JourneyView {

    /**
     * Declared as a getter, so each access builds a new observable over the DIRECTIONS rows.
     */
    private val activeJourneys: Observable<List<PlannedJourney>>
        get() = db.plannedJourneyQueries
            .selectByViewState(JourneyMode.DIRECTIONS)
            .asObservable()
            .mapToList()

    override fun observeHasActiveJourney(): Observable<Boolean> = activeJourneys.map { it.isNotEmpty() }

    /**
     * Only the first DIRECTIONS row is reported; an empty result becomes Optional.Empty.
     */
    override fun observeActiveJourney(): Observable<Optional<PlannedJourney>> = activeJourneys.map {
        it.firstOrNull()?.let { journey -> Optional.Some(journey) } ?: Optional.Empty
    }

    /**
     * Makes this journey the one being followed, replacing any other.
     */
    override fun selectJourney(journeyId: Int) {
        // The old followed row is deleted, not reset to NONE, before the chosen row is switched.
        // Reversing the order would delete the new selection, and the transaction keeps both steps
        // together.
        db.plannedJourneyQueries.transaction {
            db.plannedJourneyQueries.delete(JourneyMode.DIRECTIONS)
            db.plannedJourneyQueries.updateViewState(JourneyMode.DIRECTIONS, journeyId)
        }
    }

    /**
     * The direction index calls act on the DIRECTIONS row, so they only move anything after
     * selectJourney has marked one.
     */
    override fun nextDirection() {
        db.plannedJourneyQueries.incrementDirectionIndex(JourneyMode.DIRECTIONS)
    }

    override fun saveJourney(journeyId: Int, journeyJson: String) {
        db.plannedJourneyQueries.insert(journeyId, JourneyMode.NONE, journeyJson)
    }

    override fun observeJourneyJson(journeyId: Int): Observable<String> = db.plannedJourneyQueries
        .selectJourneyJson(journeyId)
        .asObservable()
        .mapToOne()

    override fun previousDirection() {
        db.plannedJourneyQueries.decrementDirectionIndex(JourneyMode.DIRECTIONS)
    }

    /**
     * Closing deletes the followed journey's row, including its stored JSON.
     */
    override fun close() {
        db.plannedJourneyQueries.delete(JourneyMode.DIRECTIONS)
    }
}
