package app.places.cache

import app.cart.db.api.Address2
import app.util2.MyPlacesTypeWithIndex
import com.squareup.sqldelight.runtime.rx.asObservable
import com.squareup.sqldelight.runtime.rx.mapToList
import data.db.Database
import io.reactivex.Observable
import org.threeten.bp.Instant

/**
 * Every write below first looks for a row near the given coordinates. A found row is only partly
 * changed, so name and description from a later call are never stored for it.
 */
class PlacesCache(private val db: Database) : AddGiftRecipientFragment{

    /**
     * The list is emitted again each time the places table changes, so subscribers keep getting
     * updates until they dispose.
     */
    override fun getPlaces(): Observable<List<Address2>> = db.placesQueries
        .selectAll()
        .asObservable()
        .mapToList()

    override fun removePlace(id: Int) {
        db.placesQueries.deleteById(id)
    }

    override fun removeNear(latitude: Double, longitude: Double) {
        db.placesQueries.deleteNear(latitude, longitude)
    }

    fun addPlaceAt(latitude: Double, longitude: Double, myPlacesTypeWithIndex: MyPlacesTypeWithIndex) {
        db.placesQueries.insertAt(myPlacesType = myPlacesTypeWithIndex.myPlacesType, myPlacesIndex = myPlacesTypeWithIndex.myPlacesIndex, latitude = latitude, longitude = longitude)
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
        // executeAsOneOrNull throws if more than one row lies near the point, not just when there
        // is one or none.
        val existingCoordinates = db.placesQueries.selectNear(
            latitude,
            longitude
        ).executeAsOneOrNull()

        if(existingCoordinates != null){
            // Only type and index are written for an existing spot; placeId, name, description and
            // both timestamps are dropped.
            addPlaceAt(
                latitude = latitude,
                longitude = longitude,
                myPlacesTypeWithIndex = myPlacesTypeWithIndex
            )
        } else {
            db.placesQueries.upsert(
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
        val existingCoordinates = db.placesQueries.selectNear(
                latitude,
                longitude
        ).executeAsOneOrNull()

        if(existingCoordinates != null){
            // The passed addedAsFavoriteTs is ignored here; the stored favorite time becomes the
            // current system time.
            db.placesQueries.updateAddedAsFavorite(
                addedAsFavoriteTs = Instant.now().toEpochMilli(),
                latitude = latitude,
                longitude = longitude
            )
        } else {
            db.placesQueries.upsert(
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
        val existingCoordinates = db.placesQueries.selectNear(
                latitude,
                longitude
        ).executeAsOneOrNull()

        if(existingCoordinates != null){
            // The passed addedAsRecentSearchTs is ignored here; the stored recent search time
            // becomes the current system time.
            db.placesQueries.updateAddedAsRecentSearch(
                addedAsRecentSearchTs = Instant.now().toEpochMilli(),
                latitude = latitude,
                longitude = longitude
            )
        } else {
            db.placesQueries.upsert(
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
