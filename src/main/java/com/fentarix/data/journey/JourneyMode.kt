package com.fentarix.data.journey

/**
 * What the planner shows for a stored journey: nothing yet, or its directions. Stored in
 * plannedJourney.viewState through PlannedJourneyViewStateConverter.
 */
enum class JourneyMode {
    NONE,
    DIRECTIONS
}
