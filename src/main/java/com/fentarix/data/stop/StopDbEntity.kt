package com.fentarix.data.stop

/**
 * A stop as kept in the stop table, with the marks the user set on it: favourite and recent
 * search times, and its My Places type and index.
 */
data class StopDbEntity(
    val code: String,
    val name: String,
    val localityName: String,
    val latitude: Double,
    val longitude: Double,
    val bearing: String,
    val indicator: String,
    val priority: Double,
    val addedAsFavoriteTs: Long? = null,
    val addedAsRecentSearchTs: Long? = null,
    val myPlacesType: String? = null,
    val myPlacesIndex: Int? = null
)
