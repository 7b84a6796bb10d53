package com.fentarix.data.init

import com.squareup.moshi.JsonClass

/**
 * version is the stop list's version number as text; url is where that list can be downloaded.
 */
@JsonClass(generateAdapter = true)
data class AwsStopResponse(val version: String, val url: String)
