/*
 * Declares the storage for saved places: an observable list, removal by id or by coordinates, and
 * inserts or updates that carry the favourite, recent-search and My Places marks.
 */
package app.places.cache

import app.cart.db.api.Address
import app.util2.MyPlacesTypeWithIndex
import io.reactivex.Observable

/**
 * The saved places (favourites, recent searches and My Places) kept in the address table.
 */
interface AddressDatabase {
    fun getPlaces(): Observable<List<Address>>

    fun removePlace(id: Int)

    /**
     * Takes coordinates rather than an id.
     */
    fun removeNear(latitude: Double, longitude: Double)

    /**
     * Both timestamps are nullable, so a place can carry either mark, both or neither; the My
     * Places type and index arrive together as one MyPlacesTypeWithIndex.
     */
    fun savePlace(
        placeId: String?,
        name: String,
        description: String,
        latitude: Double,
        longitude: Double,
        addedAsFavoriteTs: Long?,
        addedAsRecentSearchTs: Long?,
        myPlacesTypeWithIndex: MyPlacesTypeWithIndex
    )

    /**
     * Takes the same fields as savePlace, but with the My Places type and index as two separate
     * nullable values.
     */
    fun updatePlace(
        placeId: String?,
        name: String,
        description: String,
        latitude: Double,
        longitude: Double,
        addedAsFavoriteTs: Long?,
        addedAsRecentSearchTs: Long?,
        myPlacesType: String?,
        myPlacesIndex: Int?
    )

    /**
     * Its parameters match updatePlace exactly.
     */
    fun updatePlaceOrTicket(
        placeId: String?,
        name: String,
        description: String,
        latitude: Double,
        longitude: Double,
        addedAsFavoriteTs: Long?,
        addedAsRecentSearchTs: Long?,
        myPlacesType: String?,
        myPlacesIndex: Int?
    )
}
