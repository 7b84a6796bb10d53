/*
 * Models one step of journey directions as a sealed hierarchy: bus and walk steps carry a start
 * location and an icon, while the unknown and loading placeholders have neither. Each step builds
 * its display text through getLabel from a Context, so resource text is resolved only when the
 * label is shown.
 */
package com.fentarix.buses.travel.directions

import android.content.Context
import com.fentarix.domain.common.LatLng
import com.fentarix.domain.journey.model.JourneyLeg
import com.goeastanglia.bus.R

sealed class DirectionStep {
    abstract val startLocation: LatLng?

    abstract val iconResource: Int?

    abstract fun getLabel(context: Context): String

    data class Bus(
        override val startLocation: LatLng,
        val endLocation: LatLng?,
        val endLocationName: String,
        val longName: String?,
        val shortName: String?,
        val headSign: String?
    ) : DirectionStep() {

        /**
         * Builds a bus step from a journey leg; both line names are null when the leg has no line.
         */
        constructor(
            leg: JourneyLeg
        ) : this(
            startLocation = leg.startPoint.location,
            endLocation = leg.endPoint.location,
            endLocationName = leg.endPoint.name,
            longName = leg.line?.longName,
            shortName = leg.line?.shortName,
            headSign = leg.headSign
        )

        override val iconResource: Int? = R.drawable.ic_bus

        /**
         * Picks the fullest template the data allows: a line name plus head sign uses the long
         * text, a name alone uses the short text, otherwise only the end stop. longName wins over
         * shortName, so longName null and shortName "X1" passes "X1".
         */
        override fun getLabel(context: Context): String = when {
            (longName != null || shortName != null) && headSign != null -> context.getString(R.string.journey_directions_bus_long_text, longName ?: shortName, headSign, endLocationName)
            longName != null || shortName != null -> context.getString(R.string.journey_directions_bus_short_text, longName ?: shortName, endLocationName)
            else -> context.getString(R.string.journey_directions_bus_only_end_station_text, endLocationName)
        }
    }

    data class Walk(
        override val startLocation: LatLng,
        val description: String,
        val endLocation: LatLng?
    ) : DirectionStep() {

        override val iconResource: Int? = R.drawable.ic_walk

        /**
         * The walk label is the segment description as given, not a resource string.
         */
        override fun getLabel(context: Context): String = description
    }

    object UnknownStep : DirectionStep() {
        override val startLocation: LatLng? = null
        override val iconResource: Int? = null

        override fun getLabel(context: Context): String = context.getString(R.string.common_label_unknown)
    }

    object LoadingStep : DirectionStep() {
        override val startLocation: LatLng? = null
        override val iconResource: Int? = null

        override fun getLabel(context: Context): String = context.getString(R.string.common_label_loading)
    }
}
