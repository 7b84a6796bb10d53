/*
 * Lists the two my-places slots in one row, followed by the favourite stops and addresses. It
 * reuses the journey planner's SearchResultsAdapter with this activity as its listener. The list
 * combines the my-places stream with the favourites stream and is rebuilt in full whenever either
 * emits. Slot and map-position taps open MyPlacesDetailActivity for that slot, and the favourite
 * boxes write straight to the stop and address repositories. Every other adapter callback is left
 * empty, and the subscription lives from onCreate to onDestroy.
 */
package com.fentarix.buses.profile.myplaces

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.address.Address
import app.address.AddressRepository
import app.core.domain.favorites.ObserveFavoritesUseCase
import app.stop.repository.StopRepository
import app.util2.MyPlacesTypeWithIndex
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.journeyplanner.bottomsheet.FavoriteAddressItem
import com.fentarix.buses.journeyplanner.bottomsheet.FavoriteStopItem
import com.fentarix.buses.journeyplanner.bottomsheet.MyPlacesItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchResultsAdapter
import com.fentarix.buses.journeyplanner.bottomsheet.SearchableAddressItem
import com.fentarix.buses.journeyplanner.bottomsheet.SearchableStopItem
import com.fentarix.buses.journeyplanner.bottomsheet.toFavoriteItems
import com.fentarix.buses.journeyplanner.observeMyPlaces
import com.fentarix.buses.profile.myplaces.myplacesdetail.MyPlacesDetailActivity
import com.fentarix.domain.common.LatLng
import com.goeastanglia.bus.R
import core.transit.domain.favorites.FavoriteSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

/**
 * The two my-places slots and the favourite stops and addresses. A slot opens its detail; a
 * favourite's box takes it off (or back on) the list.
 */
class MyPlacesActivity : BaseActivity(), SearchResultsAdapter.SearchResultsListener {

    /**
     * All three injected fields are read in onCreate, so they must be set by then.
     */
    @Inject
    lateinit var stopRepository: StopRepository

    @Inject
    lateinit var addressRepository: AddressRepository

    @Inject
    lateinit var observeFavoritesUseCase: ObserveFavoritesUseCase

    private lateinit var adapter: SearchResultsAdapter
    /**
     * Holds the combined subscription made in onCreate; it is disposed in onDestroy.
     */
    private var placesDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_places)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        adapter = SearchResultsAdapter(this, this)
        findViewById<RecyclerView>(R.id.places_list).adapter = adapter

        // combineLatest emits nothing until both streams have emitted once, then a fresh list on
        // every emission of either.
        placesDisposable = Observable.combineLatest(
            observeMyPlaces(stopRepository, addressRepository),
            observeFavoritesUseCase.observeFavorites(),
            BiFunction<List<FavoriteSource.PlaceSource>, List<FavoriteSource>, List<Diffable>> { places, favorites ->
                val slots = MyPlacesItem(
                    places.find { it.typeWithIndex.myPlacesIndex == 0 },
                    places.find { it.typeWithIndex.myPlacesIndex == 1 }
                )
                // The slots row is always first, even when both slots are empty. find leaves a
                // slot null when no place has that index, and keeps the first match when several
                // do.
                listOf<Diffable>(slots) + favorites.toFavoriteItems(null)
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.storeItems(it) }, {})
    }

    override fun onDestroy() {
        super.onDestroy()
        placesDisposable?.dispose()
    }

    /**
     * Slot taps and map-position taps both open MyPlacesDetailActivity, which receives only the
     * slot's type and index.
     */
    override fun onMyPlaceSelected(place: MyPlacesTypeWithIndex) {
        startActivity(MyPlacesDetailActivity.createIntent(this, place))
    }

    override fun onMapPositionSelected(place: FavoriteSource.PlaceSource) {
        startActivity(MyPlacesDetailActivity.createIntent(this, place.typeWithIndex))
    }

    // The stop rows report a ticked box here and an unticked one through onAddFavoriteRequested.
    override fun onPlaceIdSelected(placeId: String) {
        stopRepository.addFavourite(placeId)
    }

    override fun onAddFavoriteRequested(name: String) {
        stopRepository.removeFavourite(name)
    }

    // The address rows report a ticked box here and an unticked one through onLocationSelected.
    override fun onFavoriteAddressRemoved(item: FavoriteAddressItem) {
        // Rebuilds the address from the row's own fields and stamps addedAsFavoriteTs with the
        // current time, so a re-ticked address counts as newly added.
        addressRepository.saveAddress(Address(item.name, item.description, item.placeId, item.location, addedAsFavoriteTs = System.currentTimeMillis()))
    }

    override fun onLocationSelected(latLng: LatLng) {
        addressRepository.saveLocation(latLng)
    }

    /**
     * The remaining SearchResultsListener callbacks are not used on this screen and do nothing.
     */
    override fun onStopSelected(item: SearchableStopItem) {}
    override fun onAddressSelected(item: SearchableAddressItem) {}
    override fun onChooseOnMapClicked() {}
    override fun onFavoriteStopSelected(item: FavoriteStopItem) {}
    override fun onFavoriteAddressSelected(item: FavoriteAddressItem) {}
    override fun onShowMoreFavoritesClicked() {}
    override fun onRecentSearchClicked(search: String) {}
    override fun onNameEntered(name: String) {}
    override fun onRetryClicked() {}
    override fun onSearchSubmitted(query: String) {}
    override fun onRouteSearch(stopId: String?, journeyRef: String) {}
    override fun onCurrentLocationClicked() {}

    companion object {
        /**
         * Needs no extras, since everything shown is loaded from the repositories.
         */
        fun createIntent(context: Context): Intent = Intent(context, MyPlacesActivity::class.java)
    }
}
