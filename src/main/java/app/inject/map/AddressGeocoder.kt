/*
 * Turns a coordinate into at most one Android Address, running the Geocoder lookup lazily in a
 * Single and wrapping the first match in Optional.
 */
package app.inject.map

import android.location.Address
import android.location.Geocoder
import app.common.core.Optional
import com.fentarix.domain.common.LatLng
import io.reactivex.Single
import io.reactivex.functions.Function

class AddressGeocoder(
        private val geocoder: Geocoder
) {
    fun reverseGeocode(location: LatLng): Single<Optional<Address>> {
        // The lookup runs only on subscription, and a null result list becomes empty, so no match
        // yields Optional.Empty rather than an error.
        return Single.fromCallable { geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList() }
                .map(AddressOptionalMapper)
    }

    private object AddressOptionalMapper: Function<List<Address>, Optional<Address>> {
        override fun apply(address: List<Address>): Optional<Address> {
            val firstAddress = address.firstOrNull()
            return if (firstAddress == null) Optional.Empty else Optional.Some(firstAddress)
        }
    }
}
