/*
 * Holds a place with name, description, optional place id and coordinates, plus optional
 * favourite, recent-search and my-places fields. It meets the expiry, timestamp and item-info
 * interfaces by returning those fields. It can be built from the cart database's address.
 */
package app.address

import app.cart.db.api.Address as CartAddress2
import com.fentarix.domain.common.Expirable
import com.fentarix.domain.common.ItemInfo
import com.fentarix.domain.common.LatLng
import com.fentarix.domain.common.Timestamped

data class Address(
        val name: String,
        val description: String,
        val placeId: String?,
        val location: LatLng,
        val addedAsFavoriteTs: Long? = null,
        val addedAsRecentSearchTs: Long? = null,
        val myPlacesType: String? = null,
        val myPlacesIndex: Int? = null) : Expirable, Timestamped, ItemInfo {

    // The place-item interfaces are Java, whose getters a Kotlin property can't override.
    override fun getExpiryTime() = addedAsFavoriteTs

    /**
     * The recent-search time, not the favourite time, serves as the timestamp; it may be null.
     */
    override fun getTimestamp() = addedAsRecentSearchTs

    override fun getTitle() = myPlacesType

    override fun getIndex() = myPlacesIndex

    /**
     * Latitude and longitude merge into one LatLng; every other field copies across by position.
     */
    constructor(address: CartAddress2) : this(
            address.name,
            address.description,
            address.placeId,
            LatLng(address.latitude, address.longitude),
            address.addedAsFavoriteTs,
            address.addedAsRecentSearchTs,
            address.myPlacesType,
            address.myPlacesIndex
    )
}
