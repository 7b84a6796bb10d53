package com.fentarix.buses.travel.journeypreview.model

import com.fentarix.buses.common.base.Diffable

/**
 * A stop row of the journey steps list (address or bus stop). position says whether it starts,
 * ends or sits inside the journey, which picks the row's icon.
 */
abstract class JourneyStepType : Diffable {

    abstract val position: Position

    enum class Position {
        START,
        MIDDLE,
        END;

        companion object {
            /**
             * The first leg starts the journey and the last one ends it. A single leg counts as
             * END, so it brings the destination; the mapper adds the origin before it.
             */
            fun positionOf(index: Int, lastIndex: Int): Position = when (index) {
                lastIndex -> END
                0 -> START
                else -> MIDDLE
            }
        }
    }
}
