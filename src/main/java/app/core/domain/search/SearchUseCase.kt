package app.core.domain.search

import app.address.Address
import app.address.AddressMapper
import app.address.AddressRepository
import app.stop.repository.Stop
import app.stop.repository.StopRepository
import app.common.core.CrashReporter
import com.fentarix.domain.common.fireAndForget
import core.transit.domain.search.SearchableSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Looks a query up in the local stop list and in Google Places. The Places lookup blocks, so
 * subscribe off the main thread.
 */
class SearchUseCase(
    private val stopRepository: StopRepository,
    private val addressRepository: AddressRepository
) {

    private val addressMapper = AddressMapper()

    /**
     * Stops whose name or locality contains the query, in any case, then the places found for it;
     * places already saved come back as the saved entry.
     */
    fun search(query: String): Observable<List<SearchableSource>> = Observable.combineLatest(
        stopRepository.observeStops().map { stops ->
            stops.filter { it.name.contains(query, ignoreCase = true) || it.localityName.contains(query, ignoreCase = true) }
        },
        addressRepository.observeSearch(query),
        BiFunction<List<Stop>, List<Address>, List<SearchableSource>> { stops, addresses ->
            stops.map { it.toSearchableStopSource() } + addressMapper.convertAll(addresses)
        }
    )

    /**
     * Stops lose their recent-search mark; addresses kept only as recent searches are deleted,
     * while favourites and My Places stay. Runs off the main thread; the lists re-emit when done.
     */
    fun clearRecentSearches() {
        Completable.fromAction {
            stopRepository.observeRecentSearchStops().blockingFirst()
                .forEach { stopRepository.clearRecentSearch(it.code) }
            addressRepository.observeSavedAddresses().blockingFirst()
                .filter { it.myPlacesType == null }
                .forEach { addressRepository.saveLocation(it.location) }
        }
            .subscribeOn(Schedulers.io())
            .fireAndForget(CrashReporter::reportError)
    }
}

internal fun Stop.toSearchableStopSource() = SearchableSource.SearchableStopSource(
    name,
    localityName,
    bearing,
    indicator,
    code,
    location,
    addedAsFavoriteTs
)
