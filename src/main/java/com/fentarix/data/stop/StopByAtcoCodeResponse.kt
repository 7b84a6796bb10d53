/*
 * Holds the stopsByAtcoCode list from a JSON reply, read through Moshi.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StopByAtcoCodeResponse(val stopsByAtcoCode: List<StopByAtcoCode>)
