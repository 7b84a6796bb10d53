/*
 * Merges the stops marked as recent searches with the saved addresses into one list for the search
 * screen, with every stop placed before every address.
 */
package app.core.domain.recent

import app.address.Address
import app.address.AddressMapper
import app.address.AddressRepository
import app.stop.repository.Stop
import app.stop.repository.StopRepository
import app.core.domain.search.toSearchableStopSource
import core.transit.domain.search.SearchableSource
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * Stops and addresses searched for before that are not favourites: stops first, newest first.
 */
class ObserveRecentSearchesUseCase(
    private val stopRepository: StopRepository,
    private val addressRepository: AddressRepository
) {

    /**
     * One mapper per use case, reused on every emission to turn each Address into a
     * SearchableSource.
     */
    private val addressMapper = AddressMapper()

    /**
     * combineLatest emits nothing until both sources have emitted once, then rebuilds the whole
     * list whenever either one emits; an empty list on one side still lets the other side's items
     * through.
     */
    fun observeRecentSearches(): Observable<List<SearchableSource>> = Observable.combineLatest(
        stopRepository.observeRecentSearchStops(),
        addressRepository.observeSavedAddresses(),
        BiFunction<List<Stop>, List<Address>, List<SearchableSource>> { stops, addresses ->
            stops.map { it.toSearchableStopSource() } + addressMapper.convertAll(addresses)
        }
    )
}
