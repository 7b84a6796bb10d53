package com.fentarix.data.stop

import com.squareup.moshi.JsonClass

/**
 * atcoCode is the code that was asked for; stopAtco is the code the stop is known by.
 */
@JsonClass(generateAdapter = true)
data class StopByAtcoCode(val atcoCode: String, val stopAtco: String)
