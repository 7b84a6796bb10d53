/*
 * Emits every stop and address that holds a my-places slot, stops first, once both repositories
 * have emitted and again whenever either does. Only stops are filtered to those with a type and
 * index set.
 */
package com.fentarix.buses.journeyplanner

import app.address.Address
import app.address.AddressRepository
import app.stop.repository.Stop
import app.stop.repository.StopRepository
import app.util2.MyPlacesTypeWithIndex
import core.transit.domain.favorites.FavoriteSource
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The stops and addresses kept in a my-places slot (index 0 home, 1 the second place), for the
 * map sheet and the my places screens.
 */
fun observeMyPlaces(stopRepository: StopRepository, addressRepository: AddressRepository): Observable<List<FavoriteSource.PlaceSource>> =
    Observable.combineLatest(
        stopRepository.observeStops().map { stops -> stops.filter { it.myPlacesType != null && it.myPlacesIndex != null } },
        addressRepository.observeCompleteAddresses(),
        BiFunction<List<Stop>, List<Address>, List<FavoriteSource.PlaceSource>> { stops, addresses ->
            stops.map {
                // The filter above leaves only stops with both fields set, so these !! do not
                // throw.
                FavoriteSource.PlaceSource(it.name, it.localityName, it.location, MyPlacesTypeWithIndex(it.myPlacesType!!, it.myPlacesIndex!!))
            } + addresses.map {
                // Addresses get no filter here, so each must carry a type and index; a null makes
                // !! throw and ends the stream with an error.
                FavoriteSource.PlaceSource(it.name, it.description, it.location, MyPlacesTypeWithIndex(it.myPlacesType!!, it.myPlacesIndex!!))
            }
        }
    )
