/*
 * Merges the favourite stops and favourite addresses from the two repositories into one list of
 * FavoriteSource. combineLatest emits nothing until both streams have emitted at least once. After
 * that, each new emission from either stream rebuilds the whole list from the latest list of each.
 */
package app.core.domain.favorites

import app.address.Address
import app.address.AddressRepository
import app.stop.repository.Stop
import app.stop.repository.StopRepository
import core.transit.domain.favorites.FavoriteSource
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The favourite stops, most recently added first, then the favourite addresses. Emits again
 * whenever either table changes.
 */
class ObserveFavoritesUseCase(
    private val stopRepository: StopRepository,
    private val addressRepository: AddressRepository
) {

    /**
     * Stops always come before addresses because the two mapped lists are joined in that order,
     * and each list keeps the order the repository gives it. For example, 2 stops and 1 address
     * give a 3-item list with the stops at indexes 0 and 1.
     */
    fun observeFavorites(): Observable<List<FavoriteSource>> = Observable.combineLatest(
        stopRepository.observeFavoriteStops(),
        addressRepository.observeAddresses(),
        BiFunction<List<Stop>, List<Address>, List<FavoriteSource>> { stops, addresses ->
            stops.map {
                // The arguments are positional, so their order must match the parameter order of
                // the FavoriteStopSource constructor.
                FavoriteSource.FavoriteStopSource(
                    it.name,
                    it.localityName,
                    it.bearing,
                    it.indicator,
                    it.code,
                    it.location,
                    it.addedAsFavoriteTs
                )
            } + addresses.map {
                // No distance here: the rows work it out from the current location.
                FavoriteSource.FavoriteRouteSource(
                    it.name,
                    it.description,
                    it.placeId,
                    it.location,
                    it.addedAsFavoriteTs,
                    it.addedAsRecentSearchTs,
                    it.myPlacesType,
                    it.myPlacesIndex,
                    null
                )
            }
        }
    )
}
