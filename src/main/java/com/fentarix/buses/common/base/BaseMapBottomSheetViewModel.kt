/*
 * Turns the device location stream into a chosen place for a map screen with a bottom sheet. Each
 * new position goes straight into latLngSubject. A reverse geocode then names the position, and
 * the result is stored in selectedPlace and sent to placeSubject. refreshLocation pushes into the
 * location stream that loadData subscribes to. Subclasses decide how the sheet moves between its
 * states and how a back press is handled.
 */
package com.fentarix.buses.common.base

import android.location.Address
import android.location.Location
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.MutableLiveData
import app.inject.map.AddressGeocoder
import app.inject.map.subAddresses
import app.core.data.device.location.LocationEvent
import core.modules.domain.location.usecase.LocationUseCase
import app.common.buses.base.util.withRefresh
import app.util.toLatLng
import app.common.core.Optional
import app.address.AddressRepository
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.common.LatLng
import com.fentarix.domain.common.LocationWithName
import com.google.android.gms.common.api.ResolvableApiException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Base view model for a map screen with a bottom sheet. Observes the device location and
 * reverse-geocodes it into the selected place.
 */
abstract class BaseMapBottomSheetViewModel(
    private val remoteConfiguration: FeatureFlags,
    private val locationUseCase: LocationUseCase,
    private val geocoderRepository: AddressGeocoder,
    addressRepository: AddressRepository,
    val appPreferences: AppPreferences
) : BaseViewModel() {

    sealed class SheetState {
        object HiddenState : SheetState()
        object CollapsedState : SheetState()
        object ExpandedState : SheetState()
    }

    /**
     * This is set only when a geocode returns a sub-address. handleLocation compares against it,
     * so a new position is only noticed once the last one has been named.
     */
    var selectedPlace: LocationWithName? = null
        private set
    val initialLatLng: LatLng = remoteConfiguration.defaultLocation

    /**
     * Subclasses set this value, and it is cleared after each location update is handled.
     */
    var locationResolution: ResolvableApiException? = null
        protected set
    private var geocodeDisposable: Disposable? = null

    /**
     * BehaviorSubjects begin as Empty and replay their latest value to any new subscriber.
     */
    protected val latLngSubject: BehaviorSubject<Optional<LatLng>> =
        BehaviorSubject.createDefault(Optional.Empty)
    protected val placeSubject: BehaviorSubject<Optional<LocationWithName>> =
        BehaviorSubject.createDefault(Optional.Empty)
    private var selectedLatLngLive: MutableLiveData<LatLng?> = MutableLiveData()
    private val locationRefreshSubject = PublishSubject.create<Unit>()

    init {
        selectedLatLngLive.value = null
    }

    private fun handleLocation(location: Location?) {
        if (location != null) {
            val newPos = location.toLatLng()
            // If a geocode gave no name, selectedPlace keeps its old location, so the same
            // position is sent again and geocoded again on each update.
            if (newPos != selectedPlace?.location) {
                // Cancelling the geocode that is still running stops a slow, older result from
                // overwriting the place for a newer position.
                geocodeDisposable?.dispose()

                latLngSubject.onNext(Optional.Some(newPos))

                geocodeDisposable = geocoderRepository.reverseGeocode(
                    location.toLatLng()
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Optional<Address>> { optionalAddress ->

                        optionalAddress.value?.let { address ->

                            address.subAddresses.firstOrNull()
                                ?.let {
                                    // The first sub-address becomes the name. An Empty result or
                                    // an address with no sub-addresses leaves selectedPlace and
                                    // placeSubject as they were.
                                    selectedPlace = LocationWithName(
                                        location = newPos,
                                        name = it,
                                        address = address
                                    )

                                    placeSubject.onNext(Optional.Some(selectedPlace!!))
                                }
                        }
                    },
                        Consumer(::onError))
            }
        }

        locationResolution = null
    }

    val sheetOffset = MutableLiveData<Float>()
    val sheetState = MutableLiveData<SheetState>()

    abstract fun setSheetState(newState: SheetState)

    abstract fun handleBackPress(): Boolean

    fun refreshLocation() {
        locationRefreshSubject.onNext(Unit)
    }

    fun updateSheetOffset(offset: Float) {
        // At or below 0.7 the offset becomes 0. Above that, AccelerateInterpolator(3) returns
        // offset raised to the 6th power, so 0.8 gives about 0.26 and 1.0 gives 1.0. Just above
        // 0.7 the value therefore jumps from 0 to about 0.12.
        if (offset > 0.7) {
            val interpolator = AccelerateInterpolator(3.0f)
            val adjustedOffset = interpolator.getInterpolation(offset)
            sheetOffset.value = adjustedOffset
        } else {
            sheetOffset.value = 0.0f
        }
    }

    val initialZoomLevel: Float
        get() {
            // A stored zoom of -1 means the user has saved none, so the remote default is used
            // instead.
            return if (appPreferences.userZoomLevel != -1.0f)
                appPreferences.userZoomLevel
            else
                remoteConfiguration.defaultZoomLevel
        }

    override fun onCleared() {
        super.onCleared()
        // The geocode subscription is not in the cleared set, so it has to be disposed here on its
        // own.
        geocodeDisposable?.dispose()
    }

    override fun loadData() {
        super.loadData()

        // The stream lives until onCleared. Because refreshLocationSubject is passed to
        // withRefresh, calls to refreshLocation reach this subscription.
        locationUseCase.observeLocation()
            .withRefresh(locationRefreshSubject)
            .subscribe(
                Consumer<LocationEvent> { location ->
                    if (location is LocationEvent.Update) {
                        handleLocation(location.location)
                    } else if (location is LocationEvent.ResolutionRequired) {
                        // A location that needs resolution only goes to onError here.
                        // locationResolution is not set on this path.
                        onError(location.exception)
                    }

                },
                Consumer(::onError))
            .disposeOnCleared()
    }
}
