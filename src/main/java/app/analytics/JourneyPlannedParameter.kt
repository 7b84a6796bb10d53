package app.analytics

/**
 * A data model for specific analytical event parameters.
 */

data class JourneyPlannedParameter(
        val count: String,
        val origin: String,
        val destination: String,
        val time: String
)
