package app.core.data.favorites

import app.address.Address
import app.address.AddressRepository
import app.core.domain.model.FavoriteAddress
import app.stop.repository.StopRepository
import com.fentarix.domain.common.LatLng

/**
 * Marks stops and addresses as favourites and takes the mark off again. The writes go straight to
 * the database; its queries re-emit to every screen that lists favourites.
 */
class EditFavoritesUseCase(
    private val stopRepository: StopRepository,
    private val addressRepository: AddressRepository
) {

    /**
     * A place already saved near the same position keeps its row and gets a new favourite time.
     */
    fun addAddress(address: FavoriteAddress) {
        addressRepository.saveAddress(Address(address.name, address.description, address.placeId, address.location))
    }

    /**
     * Unfavouring an address drops the saved place at that position.
     */
    fun addLocation(location: LatLng) {
        addressRepository.saveLocation(location)
    }

    fun addStop(code: String) {
        stopRepository.addFavourite(code)
    }

    fun removeStop(code: String) {
        stopRepository.removeFavourite(code)
    }
}
