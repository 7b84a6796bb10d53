/*
 * Sends named analytics events with string parameter maps to Flurry, but only once Flurry has
 * reported a session start. init builds the agent and registers AnalyticsStarter as its listener.
 * The listener's callback sets the shared isEnabled flag. Each public helper maps its arguments to
 * an event name and parameter map, then calls the private logEvent. That method drops events while
 * the flag is false, so calls made before init or before the session starts are lost, not queued.
 */
package app.analytics

import android.content.Context
import android.util.Log

object AnalyticsTracker {
    // Turns logging on once the analytics session has started
    private object AnalyticsStarter : com.flurry.android.FlurryAgentListener {
        /**
         * Flurry can call this more than once; the first call sets the flag and later calls leave
         * it true.
         */
        override fun onSessionStarted() {
            if (isEnabled) return
            isEnabled = true
        }
    }

    /**
     * Written only by AnalyticsStarter and read only by logEvent.
     */
    private var isEnabled: Boolean = false

    private fun logEvent(name: String, params: Map<String, String>) {
        if (!isEnabled) return
        // Any exception from Flurry is caught and written to Timber at debug level, so a failed
        // event never reaches the caller.
        try {
            com.flurry.android.FlurryAgent.logEvent(name, params)
        } catch (e: Exception) {
            timber.log.Timber.d(e, "Failed to log event: %s", name)
        }
    }

    /**
     * Current location wins when both flags are true: (true, true) gives "currentLocation",
     * (false, true) gives "busStop", (false, false) gives "address".
     */
    private fun getLocationType(isCurrentLocationSelected: Boolean, isBusStopSelected: Boolean) = when {
        isCurrentLocationSelected -> "currentLocation"
        isBusStopSelected -> "busStop"
        else -> "address"
    }

    /**
     * The listener is attached before build, so the session-start callback reaches
     * AnalyticsStarter and turns logging on.
     */
    fun init(context: Context, flurryApiKey: String) {
        with(com.flurry.android.FlurryAgent.Builder()) {
            withListener(AnalyticsStarter)
            withLogLevel(Log.VERBOSE)
            withLogEnabled(true)
            build(context, flurryApiKey)
        }
    }

    fun logEvent(event: AnalyticsEvent) = logEvent(event.eventName, mapOf())

    fun logJourneyPlanned(event: AnalyticsEvent, parameter: JourneyPlannedParameter) =
            logEvent(
                    event.eventName,
                    mapOf(
                            "count" to parameter.count,
                            "origin" to parameter.origin,
                            "destination" to parameter.destination,
                            "time" to parameter.time)
            )

    /**
     * A null reason is sent as an empty string, because the map needs non-null String values.
     */
    fun logError(event: AnalyticsEvent, reason: String?) = logEvent(event.eventName, mapOf("error" to (reason
            ?: "")))

    fun logTimeTravel(type: String) = logEvent(
            AnalyticsEvent.JOURNEY_PLANNER_COMPLETE_TIME_TRAVEL.eventName,
            mapOf("type" to type)
    )

    /**
     * Parameter values must be strings, so the Boolean goes out as "true" or "false".
     */
    fun logAcceptRestrictions(isOn: Boolean) = logEvent(
            AnalyticsEvent.BASKET_ACCEPT_RESTRICTIONS.eventName,
            mapOf("isOn" to isOn.toString())
    )

    fun logSelectLocationDestination(isCurrentLocationSelected: Boolean, isBusStopSelected: Boolean) {
        val location = getLocationType(isCurrentLocationSelected, isBusStopSelected)
        logEvent(
                AnalyticsEvent.JOURNEY_PLANNER_COMPLETE_SELECT_LOCATION.eventName,
                mapOf("source" to "destination", "location" to location)
        )
    }

    /**
     * The origin and destination pickers log the same event name and differ only in the "source"
     * value.
     */
    fun logSelectLocationOrigin(isCurrentLocationSelected: Boolean, isBusStopSelected: Boolean) {
        val location = getLocationType(isCurrentLocationSelected, isBusStopSelected)
        logEvent(
                AnalyticsEvent.JOURNEY_PLANNER_COMPLETE_SELECT_LOCATION.eventName,
                mapOf("source" to "origin", "location" to location)
        )
    }

    fun logBusLeg(isOn: Boolean) = logEvent(
            AnalyticsEvent.JOURNEY_PLANNER_BUS_LEG.eventName,
            mapOf("expand" to isOn.toString())
    )

    fun logSelectOriginShown() = logEvent(
            AnalyticsEvent.JOURNEY_PLANNER_SHOW_SELECT_LOCATION.eventName,
            mapOf("source" to "origin")
    )

    fun logSelectDestinationShown() = logEvent(
            AnalyticsEvent.JOURNEY_PLANNER_SHOW_SELECT_LOCATION.eventName,
            mapOf("source" to "destination")
    )

    fun logDepartureBoardSuccess(count: Int) = logEvent(
            AnalyticsEvent.DEPARTURE_BOARD_SUCCESS.eventName,
            mapOf("count" to count.toString())
    )

    fun logWhatsNew(version: Int) = logEvent(
            AnalyticsEvent.START_WHATS_NEW.eventName,
            mapOf("version" to version.toString())
    )

    fun logPassengerType(passengerTypeLabel: String) = logEvent(
            AnalyticsEvent.TICKET_OPTIONS_CHANGE_PASSENGER_TYPE.eventName,
            mapOf("count" to passengerTypeLabel)
    )

    fun logPromoCode(event: AnalyticsEvent, promoCode: String) = logEvent(
            event.eventName,
            mapOf("promoCode" to promoCode)
    )

    /**
     * Sends "true" or "false" under "canAccessLocation".
     */
    fun logLocationResult(accessGranted: Boolean) = logEvent(
            AnalyticsEvent.LOCATION_RESULT.eventName,
            mapOf("canAccessLocation" to accessGranted.toString())
    )
}
