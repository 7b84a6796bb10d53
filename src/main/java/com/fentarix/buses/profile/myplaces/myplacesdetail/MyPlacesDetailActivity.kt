/*
 * Shows and edits one my-places slot, identified by the type and index passed in the intent. The
 * slot's current place comes from the my-places stream, is filtered by index on every emission,
 * and is drawn by showPlace. Change opens SearchActivity for a result, which savePlace turns into
 * either a stop or an address for this slot. Remove and savePlace both go through clearSlot first,
 * so the old occupant is let go before anything new is stored.
 */
package com.fentarix.buses.profile.myplaces.myplacesdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.address.Address
import app.address.AddressRepository
import app.stop.repository.StopRepository
import app.util2.MyPlacesTypeWithIndex
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.journeyplanner.observeMyPlaces
import com.fentarix.buses.journeyplanner.selectroute.NewLocationParameter
import com.fentarix.buses.journeyplanner.selectroute.search.SearchActivity
import com.fentarix.buses.journeyplanner.selectroute.search.SearchParameter
import com.goeastanglia.bus.R
import core.transit.domain.favorites.FavoriteSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * One my-places slot: shows the place kept in it; Change searches for a new one, Remove empties
 * the slot.
 */
class MyPlacesDetailActivity : BaseActivity() {

    @Inject
    lateinit var stopRepository: StopRepository

    @Inject
    lateinit var addressRepository: AddressRepository

    private lateinit var typeWithIndex: MyPlacesTypeWithIndex
    private lateinit var nameView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var removeButton: View

    private var placesDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_places_detail)

        // Without the type extra this throws; without the index extra it falls back to 0, the
        // first slot.
        typeWithIndex = MyPlacesTypeWithIndex(intent.getStringExtra(EXTRA_TYPE)!!, intent.getIntExtra(EXTRA_INDEX, 0))

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = typeWithIndex.myPlacesType
        toolbar.setNavigationOnClickListener { onBackPressed() }

        nameView = findViewById(R.id.place_name)
        subtitleView = findViewById(R.id.place_subtitle)
        removeButton = findViewById(R.id.remove_button)

        // The search starts with an empty query and carries the slot's type as myPlacesName. Its
        // answer comes back to onActivityResult under REQUEST_SEARCH.
        findViewById<View>(R.id.change_button).setOnClickListener {
            startActivityForResult(
                SearchActivity.createIntent(this, SearchParameter("", myPlacesName = typeWithIndex.myPlacesType)),
                REQUEST_SEARCH
            )
        }
        // Clears the slot and closes at once, with no confirmation step.
        removeButton.setOnClickListener {
            clearSlot()
            finish()
        }

        // Places are matched by index only, so the type extra plays no part here. When nothing
        // matches, the not-set text is shown and Remove is hidden.
        placesDisposable = observeMyPlaces(stopRepository, addressRepository)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ places -> showPlace(places.firstOrNull { it.typeWithIndex.myPlacesIndex == typeWithIndex.myPlacesIndex }) }, {})
    }

    override fun onDestroy() {
        super.onDestroy()
        placesDisposable?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search or another request code leaves the slot as it is, as does a result
        // with no NewLocationParameter under extra_new_location.
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<NewLocationParameter>("extra_new_location")?.let(::savePlace)
        }
    }

    private fun showPlace(place: FavoriteSource.PlaceSource?) {
        nameView.text = place?.name ?: getString(R.string.my_places_text_not_set)
        subtitleView.text = place?.subtitle
        removeButton.visibility = if (place != null) View.VISIBLE else View.GONE
    }

    /**
     * A stop (it has a code) goes into the slot as a stop, anything else as an address.
     */
    private fun savePlace(location: NewLocationParameter) {
        val stopCode = location.fallbackId
        val position = location.location
        // Example: a result with fallbackId "1234" goes in as a stop even when it also has a
        // position. One with only a position goes in as an address, with a null description stored
        // as an empty string. One with neither returns here, and the old place stays.
        if (stopCode == null && position == null) return
        // Clearing first leaves at most the new place in this slot.
        clearSlot()
        if (stopCode != null) {
            stopRepository.setMyPlace(stopCode, typeWithIndex)
        } else if (position != null) {
            addressRepository.saveAddressWithType(Address(location.name, location.description ?: "", location.id, position), typeWithIndex)
        }
    }

    /**
     * Frees the slot: stops lose the mark, and an address kept only for the slot is dropped.
     */
    private fun clearSlot() {
        stopRepository.clearMyPlace(typeWithIndex.myPlacesIndex)
        // blockingFirst waits on the calling thread for the first list of complete addresses and
        // acts only on that snapshot. Each address in this slot is handed to saveLocation with its
        // own location.
        addressRepository.observeCompleteAddresses().blockingFirst()
            .filter { it.myPlacesIndex == typeWithIndex.myPlacesIndex }
            .forEach { addressRepository.saveLocation(it.location) }
    }

    companion object {
        private const val EXTRA_TYPE = "extra_my_places_type"
        private const val EXTRA_INDEX = "extra_my_places_index"
        private const val REQUEST_SEARCH = 1

        /**
         * Puts both extras that onCreate reads back.
         */
        fun createIntent(context: Context, typeWithIndex: MyPlacesTypeWithIndex): Intent =
            Intent(context, MyPlacesDetailActivity::class.java)
                .putExtra(EXTRA_TYPE, typeWithIndex.myPlacesType)
                .putExtra(EXTRA_INDEX, typeWithIndex.myPlacesIndex)
    }
}
