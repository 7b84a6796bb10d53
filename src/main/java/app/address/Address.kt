package app.address

import app.cart.db.api.Address2 as CartAddress2
import com.fentarix.domain.common.Expirable
import com.fentarix.domain.common.ItemInfo
import com.fentarix.domain.common.LatLng
import com.fentarix.domain.common.Timestamped

/**
 * Equality covers every field, including timestamps, so one place with different timestamps is
 * unequal.
 */
data class Address(
        val name: String,
        val description: String,
        val placeId: String?,
        val location: LatLng,
        override val addedAsFavoriteTs: Long? = null,
        override val addedAsRecentSearchTs: Long? = null,
        override val myPlacesType: String? = null,
        override val myPlacesIndex: Int? = null) : Expirable, Timestamped, ItemInfo {

    /**
     * Copies every field from the cart row and joins latitude and longitude into one LatLng.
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
