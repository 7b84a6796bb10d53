/*
 * Turns the purchase parameter into two LiveData streams for the zone options screen.
 * setPurchaseParameter pushes the parameter into a BehaviorSubject. loadData collapses the sheet
 * and subscribes two chains to that subject: one loads zone option details by category and
 * journey, and the other loads map data by category. Both run on the IO scheduler and deliver on
 * postExecutionThread's scheduler, and errors go to CrashReporter.
 */
package com.fentarix.buses.tickets.purchase.zones.info.zoneoptions

import androidx.lifecycle.MutableLiveData
import app.common.core.CrashReporter
import app.address.AddressRepository
import app.inject.map.AddressGeocoder
import app.inject.map.MapData
import core.modules.domain.location.usecase.LocationUseCase
import app.ticket.zonemap.observe.TicketZoneObservables
import app.ticket.zonemap.observe.TicketZoneObservables.ZoneOptionDetails
import com.fentarix.buses.common.base.BaseMapBottomSheetViewModel
import com.fentarix.buses.tickets.purchase.base.CategoryPurchaseParameter
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.FeatureFlags
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ZoneOptionsViewModel(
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

    val addressLiveData = MutableLiveData<MapData>()
    val zonesLiveData = MutableLiveData<List<ZoneOptionDetails>>()

    /**
     * A BehaviorSubject replays its latest parameter, so a parameter set before loadData still
     * reaches both chains.
     */
    private val purchaseParameterSubject = BehaviorSubject.create<CategoryPurchaseParameter>()

    override fun handleBackPress(): Boolean = true

    override fun setSheetState(bottomSheetState: SheetState) {
        // postValue allows this to be called from any thread; observers get the state on the main
        // thread.
        sheetState.postValue(bottomSheetState)
    }

    override fun loadData() {
        setSheetState(SheetState.CollapsedState)
        subscribeToParameter()
    }

    fun setPurchaseParameter(parameter: CategoryPurchaseParameter) =
        purchaseParameterSubject.onNext(parameter)

    private fun subscribeToParameter() {
        addDisposable(purchaseParameterSubject
            .switchMap {
                zonesUseCase.observeZoneOptionDetails(it.categoryId, it.journeyId)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                zonesLiveData.value = it
            }, CrashReporter::reportError))

        addDisposable(purchaseParameterSubject
            .switchMap { zonesUseCase.observeZoneMapDataForCategory(it.categoryId) }
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                // Only the wrapped value is published, and the map is redrawn for each emission.
                addressLiveData.value = it.value
            }, CrashReporter::reportError))
    }
}
