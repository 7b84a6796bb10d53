/*
 * Function that returns true only when the optional is a Some, that is, when it holds a value; any
 * other case gives false.
 */
package com.fentarix.buses.journeyplanner

import app.common.core.Optional
import app.common.core.Optional.Some
import app.util2.MyPlacesTypeWithIndex
import io.reactivex.functions.Function

object SuccessFilter : Function<Optional<MyPlacesTypeWithIndex>, Boolean> {

    override fun apply(t: Optional<MyPlacesTypeWithIndex>): Boolean {
        return t is Some<MyPlacesTypeWithIndex>
    }
}
