package com.fentarix.data.init.model

import com.squareup.moshi.JsonClass

/**
 * lastUpdated is when the app last stored init data; dimensions is the screen density bucket
 * ("xxhdpi"), so image URLs can be picked for it.
 */
@JsonClass(generateAdapter = true)
data class InitBody(
    val userAgent: String,
    val lastUpdated: String?,
    val dimensions: String
)
