package com.fentarix.data.stop

/**
 * Turns stops from the server or the bundled list into stop rows; the user's marks start empty.
 */
class StopEntityMapper {

    fun toDbEntities(stops: List<StopEntity>): List<StopDbEntity> = stops.map {
        StopDbEntity(
            code = it.code,
            name = it.name,
            localityName = it.localityName,
            latitude = it.latitude,
            longitude = it.longitude,
            bearing = it.bearing,
            indicator = it.indicator,
            priority = it.priority
        )
    }
}
