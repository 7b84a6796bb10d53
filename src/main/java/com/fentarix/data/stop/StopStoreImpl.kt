/*
 * Keeps stops in the local database through SQLDelight's stopQueries and hands them out as
 * StopDbEntity. observeStops turns the selectAll query into a stream of mapped rows, so marks set
 * below show up there without any further call. saveStops is the only deferred write. The
 * favourite, My Places and recent-search setters run at once on the caller's thread.
 */
package com.fentarix.data.stop

import app.cart.db.api.StopModel
import app.transit.shared.persistence.local.source.Database
import app.util2.MyPlacesTypeWithIndex
import com.squareup.sqldelight.runtime.rx.asObservable
import com.squareup.sqldelight.runtime.rx.mapToList
import io.reactivex.Completable
import io.reactivex.Observable
import org.threeten.bp.Instant

/**
 * [StopStore] over the stop table. Every write re-emits [observeStops].
 */
class StopStoreImpl(private val db: Database) : StopStore {

    /**
     * Each emission maps the full row list afresh; an empty table emits an empty list.
     */
    override fun observeStops(): Observable<List<StopDbEntity>> = db.stopQueries
        .selectAll()
        .asObservable()
        .mapToList()
        .map { rows -> rows.map { it.toDbEntity() } }

    /**
     * A stop already stored keeps its favourite and My Places marks; all stops go in one
     * transaction.
     */
    override fun saveStops(stops: List<StopDbEntity>): Completable = Completable.fromAction {
        // fromAction defers the work until subscription. An exception inside the transaction rolls
        // back every insert from this call and reaches the subscriber as an error.
        db.stopQueries.transaction {
            stops.forEach {
                // The statement needs the stop code four times, so code_, code__ and code___ all
                // get it.code.
                db.stopQueries.insertStop(
                    code = it.code,
                    name = it.name,
                    localityName = it.localityName,
                    latitude = it.latitude,
                    longitude = it.longitude,
                    bearing = it.bearing,
                    indicator = it.indicator,
                    priority = it.priority,
                    code_ = it.code,
                    code__ = it.code,
                    code___ = it.code
                )
            }
        }
    }

    override fun addFavourite(atcoCode: String) {
        // Stored as epoch milliseconds, the unit read back into addedAsFavoriteTs.
        db.stopQueries.setFavoriteTs(Instant.now().toEpochMilli(), atcoCode)
    }

    override fun removeFavourite(atcoCode: String) {
        db.stopQueries.clearFavorite(atcoCode)
    }

    /**
     * Frees the My Places slot with this index on whichever stop holds it.
     */
    override fun clearMyPlace(myPlacesIndex: Int) {
        db.stopQueries.clearMyPlaces(myPlacesIndex)
    }

    override fun setMyPlace(atcoCode: String, place: MyPlacesTypeWithIndex) {
        db.stopQueries.updateMyPlaces(place.myPlacesType, place.myPlacesIndex, atcoCode)
    }

    /**
     * A stop marked counts as a recent search from now on.
     */
    override fun markRecentSearch(atcoCode: String) {
        db.stopQueries.setRecentSearchTs(Instant.now().toEpochMilli(), atcoCode)
    }

    override fun clearRecentSearch(atcoCode: String) {
        // Sets the timestamp to null through the same query that markRecentSearch uses.
        db.stopQueries.setRecentSearchTs(null, atcoCode)
    }

    private fun StopModel.toDbEntity() = StopDbEntity(
        code = code,
        name = name,
        localityName = localityName,
        latitude = latitude,
        longitude = longitude,
        bearing = bearing,
        indicator = indicator,
        priority = priority,
        addedAsFavoriteTs = addedAsFavoriteTs,
        addedAsRecentSearchTs = addedAsRecentSearchTs,
        myPlacesType = myPlacesType,
        myPlacesIndex = myPlacesIndex
    )
}
