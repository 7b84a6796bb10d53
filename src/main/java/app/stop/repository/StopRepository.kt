/*
 * Wraps a local stop store and a remote stop API behind Rx types. Every read view derives from the
 * one store stream in observeStops, mapped to domain stops and then filtered or sorted. Writes for
 * my-places, favourites and recent searches go straight to the store and return nothing. Route
 * stops come from two chained API calls, the second enriching the first's stops by ATCO code.
 */
package app.stop.repository

import app.common.core.Optional
import app.util2.MyPlacesTypeWithIndex
import app.stop.model.Departure
import com.fentarix.data.stop.RouteContent
import com.fentarix.data.stop.RouteStop
import com.fentarix.data.stop.StopApi
import com.fentarix.data.stop.StopByAtcoCode
import com.fentarix.data.stop.StopEntity
import com.fentarix.data.stop.StopEntityMapper
import com.fentarix.data.stop.StopRouteResponse
import com.fentarix.data.stop.StopStore
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class StopRepository(private val stopDepartureEntityMapper: StopDepartureEntityMapper,
                     private val stopDatabaseMapper: StopDatabaseMapper,
                     private val stopEntityMapper: StopEntityMapper,
                     private val stopApi: StopApi,
                     private val db: StopStore) {
    /**
     * Each emission from the store is remapped to domain stops, so every derived view below
     * updates when the store changes.
     */
    fun observeStops(): Observable<List<Stop>> {
        return db.observeStops().map {
            stopDatabaseMapper.toDomain(it)
        }
    }

    fun saveStops(stops: List<StopEntity>): Completable {
        return db.saveStops(stopEntityMapper.toDbEntities(stops))
    }


    /**
     * Takes only the current snapshot; errors if the store stream completes without emitting.
     */
    fun getStopsOnce(): Single<List<Stop>> {
        return observeStops().firstOrError()
    }

    /**
     * Frees this my-places slot: its stop loses the mark.
     */
    fun clearMyPlace(myPlacesIndex: Int) {
        db.clearMyPlace(myPlacesIndex)
    }

    /**
     * Marks this stop as a recent search.
     */
    fun markRecentSearch(id:String) {
        db.markRecentSearch(id)
    }

    fun setMyPlace(id: String, myPlacesTypeWithIndex: MyPlacesTypeWithIndex) {
        db.setMyPlace(id, myPlacesTypeWithIndex)
    }


    /**
     * Newest favourites come first: a stop with a larger addedAsFavoriteTs sorts ahead.
     */
    fun observeFavoriteStops(): Observable<List<Stop>> {
        return observeStops().map {
            it.filter { it.isFavourite }
        }.map {
            it.sortedByDescending { it.addedAsFavoriteTs }
        }
    }

    fun addFavourite(code:String) {
        db.addFavourite(code)
    }

    /**
     * A stop missing either latitude or longitude is dropped.
     */
    fun observeStopsWithCoordinates(): Observable<List<Stop>> {
        return observeStops()
            .map { stops -> stops.filter { it.latitude != null && it.longitude != null } }
    }

    fun getDepartures(code: String): Single<List<Departure>> {
        return stopApi.getStopDepartures(code)
            .map { it.departures }
            .map { stopDepartureEntityMapper.toDomain(it) }
    }

    /**
     * A stop that is both a recent search and a favourite is excluded here, so it appears only in
     * the favourites list; the rest are newest first by addedAsRecentSearchTs.
     */
    fun observeRecentSearchStops(): Observable<List<Stop>> {
        return observeStops().map { it.filter { it.isRecentSearch } }
            .map { it.filter { !it.isFavourite } }
            .map { favorites -> favorites.sortedByDescending { it.addedAsRecentSearchTs } }
    }

    /**
     * Only the first store emission is searched, so this returns once; no match gives
     * Optional.Empty rather than an error, and if several stops share the code the first in list
     * order wins.
     */
    fun observeStopByCode(code: String): Single<Optional<Stop>> {
        return observeStops()
            .map { stops ->
                when (val stop = stops.firstOrNull { it.code == code }) {
                    null -> Optional.Empty
                    else -> Optional.Some(stop)
                }
            }
            .firstOrError()
    }

    /**
     * Runs the route fetch, then one lookup for all its stops with codes joined by commas, e.g.
     * stops A and B give "A,B". The result keeps routeInfo and timeUtc and swaps in the updated
     * stops.
     */
    fun getRouteStopsByJourney(journeyRef: String) =
        stopApi.getStopRoute(journeyRef)
            .flatMap { response ->
                val atcoCodes = response.content.stops.joinToString(",") { it.stopAtco }

                stopApi.getStopByAtcoCode(atcoCodes)
                    .map { it.stopsByAtcoCode }
                    .map { stopsByAtcoCode ->
                        val newRouteStops = attachAtcoCodes(response, stopsByAtcoCode)

                        response.copy(
                            content = RouteContent(
                                newRouteStops,
                                response.content.routeInfo,
                                response.content.timeUtc
                            )
                        )
                    }
            }

    // Route stops with a matching ATCO code entry are updated from it; the rest stay unchanged.
    private fun attachAtcoCodes(resp: StopRouteResponse, stopsByAtco: List<StopByAtcoCode>) : List<RouteStop> {
        // Keeps the route's stop order; each stop scans the lookup list for its match.
        return resp.content.stops.map { routeStop ->
            val atco = stopsByAtco
                .firstOrNull { it.atcoCode == routeStop.stopAtco }
            atco?.let { routeStop.copy(stopAtco = it.stopAtco) } ?: routeStop
        }
    }

    fun removeFavourite(id: String) {
        db.removeFavourite(id)
    }

    /**
     * The stop no longer counts as a recent search.
     */
    fun clearRecentSearch(code: String) {
        db.clearRecentSearch(code)
    }
}
