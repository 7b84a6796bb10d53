/*
 * Copies stored stop rows into domain Stop values field by field, with no conversion.
 */
package app.stop.repository

import com.fentarix.data.stop.StopDbEntity

class StopDatabaseMapper {

    /**
     * Keeps the input order and size, so an empty list gives an empty list. Unset favourite and
     * recent-search timestamps stay null, and Stop.isFavourite and isRecentSearch read those
     * nulls.
     */
    fun toDomain(stops: List<StopDbEntity>): List<Stop> = stops.map {
        Stop(
            code = it.code,
            name = it.name,
            localityName = it.localityName,
            latitude = it.latitude,
            longitude = it.longitude,
            bearing = it.bearing,
            indicator = it.indicator,
            priority = it.priority,
            addedAsFavoriteTs = it.addedAsFavoriteTs,
            addedAsRecentSearchTs = it.addedAsRecentSearchTs,
            myPlacesType = it.myPlacesType,
            myPlacesIndex = it.myPlacesIndex
        )
    }
}
