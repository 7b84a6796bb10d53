/*
 * Keeps saved places in the address table and offers them as a stream that re-emits when the table
 * changes. Each save or update first looks up a row near the given coordinates. When one is found
 * it rewrites only part of that row: the my-places slot, the favorite time or the recent-search
 * time. Otherwise it inserts a full new address row. Places are removed either by id or by
 * coordinates.
 */
package app.places.cache

import app.cart.db.api.Address
import app.util2.MyPlacesTypeWithIndex
import com.squareup.sqldelight.runtime.rx.asObservable
import com.squareup.sqldelight.runtime.rx.mapToList
import app.transit.shared.persistence.local.source.Database
import io.reactivex.Observable
import org.threeten.bp.Instant

class PlacesCache(private val db: Database) : AddressDatabase{

    /**
     * SQLDelight's Rx adapter re-runs the query and emits the whole list each time the address
     * table is notified of a change.
     */
    override fun getPlaces(): Observable<List<Address>> = db.addressQueries
        .selectAll()
        .asObservable()
        .mapToList()

    override fun removePlace(id: Int) {
        // The Int id is widened to Long to match the query parameter.
        db.addressQueries.deleteById(id.toLong())
    }

    override fun removeNear(latitude: Double, longitude: Double) {
        db.addressQueries.deleteNear(latitude, longitude)
    }

    /**
     * Writes the type and index through an update keyed by these coordinates; it never inserts a
     * row itself.
     */
    fun addPlaceAt(latitude: Double, longitude: Double, myPlacesTypeWithIndex: MyPlacesTypeWithIndex) {
        db.addressQueries.updateMyPlaces(myPlacesType = myPlacesTypeWithIndex.myPlacesType, myPlacesIndex = myPlacesTypeWithIndex.myPlacesIndex, latitude = latitude, longitude = longitude)
    }

    override fun savePlace(
        placeId: String?,
        name: String,
        description: String,
        latitude: Double,
        longitude: Double,
        addedAsFavoriteTs: Long?,
        addedAsRecentSearchTs: Long?,
        myPlacesTypeWithIndex: MyPlacesTypeWithIndex
    ) {
        // executeAsOneOrNull returns null when no row matches and throws if the query yields more
        // than one.
        val existingCoordinates = db.addressQueries.selectNearby(
            latitude,
            longitude
        ).executeAsOneOrNull()

        // On a match, placeId, name, description and both timestamps are ignored; only the
        // my-places type and index change.
        if(existingCoordinates != null){
            addPlaceAt(
                latitude = latitude,
                longitude = longitude,
                myPlacesTypeWithIndex = myPlacesTypeWithIndex
            )
        } else {
            db.addressQueries.insertAddress(
                placeId = placeId,
                name = name,
                description = description,
                latitude = latitude,
                longitude = longitude,
                addedAsFavoriteTs = addedAsFavoriteTs,
                addedAsRecentSearchTs = addedAsRecentSearchTs,
                myPlacesType = myPlacesTypeWithIndex.myPlacesType,
                myPlacesIndex = myPlacesTypeWithIndex.myPlacesIndex
            )
        }
    }

    /**
     * A nearby row gets its favorite time set to the current system time, and addedAsFavoriteTs is
     * ignored; without a nearby row, the passed values are stored as given.
     */
    override fun updatePlace(
        placeId: String?,
        name: String,
        description: String,
        latitude: Double,
        longitude: Double,
        addedAsFavoriteTs: Long?,
        addedAsRecentSearchTs: Long?,
        myPlacesType: String?,
        myPlacesIndex: Int?
    ) {
        val existingCoordinates = db.addressQueries.selectNearby(
                latitude,
                longitude
        ).executeAsOneOrNull()

        if(existingCoordinates != null){
            db.addressQueries.updateFavoriteTs(
                addedAsFavoriteTs = Instant.now().toEpochMilli(),
                latitude = latitude,
                longitude = longitude
            )
        } else {
            db.addressQueries.insertAddress(
                placeId = placeId,
                name = name,
                description = description,
                latitude = latitude,
                longitude = longitude,
                addedAsFavoriteTs = addedAsFavoriteTs,
                addedAsRecentSearchTs = addedAsRecentSearchTs,
                myPlacesType = myPlacesType,
                myPlacesIndex = myPlacesIndex
            )
        }

    }

    /**
     * Uses the same lookup as updatePlace, but a match refreshes the recent-search time with the
     * current epoch milliseconds instead of the favorite time.
     */
    override fun updatePlaceOrTicket(
        placeId: String?,
        name: String,
        description: String,
        latitude: Double,
        longitude: Double,
        addedAsFavoriteTs: Long?,
        addedAsRecentSearchTs: Long?,
        myPlacesType: String?,
        myPlacesIndex: Int?
    ) {
        val existingCoordinates = db.addressQueries.selectNearby(
                latitude,
                longitude
        ).executeAsOneOrNull()

        if(existingCoordinates != null){
            db.addressQueries.updateRecentSearchTs(
                addedAsRecentSearchTs = Instant.now().toEpochMilli(),
                latitude = latitude,
                longitude = longitude
            )
        } else {
            db.addressQueries.insertAddress(
                placeId = placeId,
                name = name,
                description = description,
                latitude = latitude,
                longitude = longitude,
                addedAsFavoriteTs = addedAsFavoriteTs,
                addedAsRecentSearchTs = addedAsRecentSearchTs,
                myPlacesType = myPlacesType,
                myPlacesIndex = myPlacesIndex
            )
        }
    }
}
