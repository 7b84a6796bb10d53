/*
 * Lets the user pick the place at the map centre and returns it to the caller. onMapReady centres
 * the map on the optional marker or the default location. Each time the camera settles,
 * onCameraIdle shows the coordinates at once, then asks the geocoder on an io thread and shows its
 * address if one comes back. The choose button returns whichever address was shown last.
 */
package com.fentarix.buses.journeyplanner.chooselocation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.inject.map.AddressGeocoder
import app.inject.map.subAddresses
import app.util.toGmapsLatLng
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.common.util.ParcelableLatLng
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.common.LatLng
import com.goeastanglia.bus.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Picks a place on the map: the place under the pin in the middle of the map is named by the
 * geocoder and returned as a ParcelableAddress under ParcelableAddress.KEY.
 */
class ChooseLocationActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    @Inject
    lateinit var addressGeocoder: AddressGeocoder

    @Inject
    lateinit var featureFlags: FeatureFlags

    private lateinit var addressView: TextView
    private lateinit var chooseButton: Button

    /**
     * Null until onMapReady; onCameraIdle does nothing while it is null.
     */
    private var map: GoogleMap? = null
    /**
     * The address shown last; while it is null, the choose button does nothing.
     */
    private var chosenAddress: ParcelableAddress? = null
    /**
     * The lookup in flight, kept so it can be cancelled when the camera settles again or the
     * activity is destroyed.
     */
    private var geocodeDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_location)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra(EXTRA_LABEL)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        addressView = findViewById(R.id.address)
        chooseButton = findViewById(R.id.choose_button)
        // Returns RESULT_OK with the shown address, which is the coordinate-named one if the
        // geocoder has not answered yet.
        chooseButton.setOnClickListener {
            chosenAddress?.let {
                setResult(Activity.RESULT_OK, Intent().putExtra(ParcelableAddress.KEY, it))
                finish()
            }
        }

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.uiSettings.setMapToolbarEnabled(false)
        googleMap.setOnCameraIdleListener(this)
        // A tap moves the pin to the tapped place.
        googleMap.setOnMapClickListener(ChooseLocationHandler(this) { point ->
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(point))
        })

        val marker = intent.getParcelableExtra<ChooseLocationMapMarker>(EXTRA_MAP_MARKER)
        // Starts at the other end of the journey when there is one, so both ends are in view.
        val start = marker?.location?.let { LatLng(it.latitude, it.longitude) } ?: featureFlags.defaultLocation
        // The marker title joins the non-null parts with a space, e.g. title "To" and name
        // "Station" give "To Station".
        marker?.let {
            googleMap.addMarker(MarkerOptions()
                .position(start.toGmapsLatLng())
                .title(listOfNotNull(it.title, it.name).joinToString(" ")))
        }
        // Once this move ends, the camera idle listener fires, so the first lookup is for this
        // start point.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start.toGmapsLatLng(), featureFlags.defaultZoomLevel))
    }

    override fun onCameraIdle() {
        val target = map?.cameraPosition?.target ?: return
        val location = LatLng(target.latitude, target.longitude)
        val coordinates = getString(R.string.choose_location_text_coordinates, location.latitude, location.longitude)
        // The coordinates stand in for the name until (or unless) the geocoder finds an address.
        showAddress(ParcelableAddress(coordinates, null, null, ParcelableLatLng(location.latitude, location.longitude)))

        // Cancels the previous lookup so a slow answer for an old position cannot replace the
        // current one.
        geocodeDisposable?.dispose()
        geocodeDisposable = addressGeocoder.reverseGeocode(location)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ optionalAddress ->
                optionalAddress.value?.let { address ->
                    val lines = address.subAddresses
                    // An empty line list leaves the coordinates shown; otherwise lines "1 High St"
                    // and "Norwich" give the name "1 High St" and "1 High St, Norwich".
                    lines.firstOrNull()?.let { name ->
                        showAddress(ParcelableAddress(name, lines.joinToString(", "), null,
                            ParcelableLatLng(location.latitude, location.longitude)))
                    }
                }
            }, { /* the coordinates stay as the name */ })
    }

    /**
     * Cancels the lookup so its result does not reach the views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        geocodeDisposable?.dispose()
    }

    /**
     * Every address shown also becomes the one the choose button returns, and it enables the
     * button.
     */
    private fun showAddress(address: ParcelableAddress) {
        chosenAddress = address
        addressView.text = address.addressPretty ?: address.name
        chooseButton.isEnabled = true
    }

    companion object {
        private const val EXTRA_LABEL = "extra_label"
        private const val EXTRA_MAP_MARKER = "extra_map_marker"

        /**
         * Builds the intent that fills the private extras; a null mapMarker starts the map at the
         * default location with no marker.
         */
        fun getIntent(context: Context, label: String, mapMarker: ChooseLocationMapMarker?): Intent =
            Intent(context, ChooseLocationActivity::class.java)
                .putExtra(EXTRA_LABEL, label)
                .putExtra(EXTRA_MAP_MARKER, mapMarker)
    }
}
