package com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo

import androidx.lifecycle.MutableLiveData
import app.address.AddressRepository
import app.common.core.CrashReporter
import app.inject.map.AddressGeocoder
import app.ticket.zonemap.observe.TicketZoneObservables
import app.ticket.zonemap.observe.TicketZoneObservables.ZoneWithProductDetails
import com.fentarix.buses.common.base.BaseMapBottomSheetViewModel
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.FeatureFlags
import core.modules.domain.location.usecase.LocationUseCase
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ZoneOptionsInfoViewModel(
    private val zonesUseCase: TicketZoneObservables,
    remoteConfiguration: FeatureFlags,
    locationUseCase: LocationUseCase,
    geocoderRepository: AddressGeocoder,
    addressRepository: AddressRepository,
    appPreferences: AppPreferences
) : BaseMapBottomSheetViewModel(
    remoteConfiguration,
    locationUseCase,
    geocoderRepository,
    addressRepository,
    appPreferences
) {

    /**
     * The zone with its map data (zone map from KML, icon from SVG) and the ticket's product, if
     * a ticket was asked for.
     */
    val productDetails = MutableLiveData<ZoneWithProductDetails>()

    /**
     * Replays the last parameter, so load may be called before or after loadData subscribes.
     */
    private val parameterSubject = BehaviorSubject.create<ZoneOptionsInfoParameter>()

    override fun handleBackPress(): Boolean = true

    override fun setSheetState(newState: SheetState) {
        sheetState.postValue(newState)
    }

    fun load(parameter: ZoneOptionsInfoParameter) {
        parameterSubject.onNext(parameter)
    }

    override fun loadData() {
        super.loadData()
        setSheetState(SheetState.CollapsedState)

        // switchMap drops the streams of an earlier zone when another one is loaded.
        parameterSubject
            .distinctUntilChanged()
            .switchMap { zonesUseCase.observeZoneProductDetails(it.zoneId, it.ticketId) }
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .subscribe({ productDetails.value = it }, CrashReporter::reportError)
            .disposeOnCleared()
    }
}
