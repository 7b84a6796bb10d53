/*
 * Loads zone data for a category on the IO scheduler and posts it on postExecutionThread's
 * scheduler into LiveData. The zone map data goes into the inherited pairLiveData, and the zone
 * option list goes into zonesLiveData, which the fragment observes through getZones.
 */
package com.fentarix.buses.tickets.purchase.zones.selectzone

import androidx.lifecycle.MutableLiveData
import com.fentarix.buses.tickets.purchase.base.BasePurchaseViewModel
import com.fentarix.domain.common.FeatureFlags
import io.reactivex.schedulers.Schedulers
import core.modules.domain.location.usecase.LocationUseCase
import app.ticket.zonemap.observe.TicketZoneObservables
import app.common.core.CrashReporter
import app.account.AccountRepository
import app.cart2.CartRepository
import core.modules.data.usecase.AccountStatusUseCase
import core.modules.data.usecase.LogoutUseCase

class SelectZoneViewModel(
    cartRepository: CartRepository,
    private val zonesUseCase: TicketZoneObservables,
    locationUseCase: LocationUseCase,
    remoteConfiguration: FeatureFlags,
    accountRepository: AccountRepository,
    userStateUseCase: AccountStatusUseCase,
    logoutUseCase: LogoutUseCase
) : BasePurchaseViewModel(cartRepository, locationUseCase, remoteConfiguration, accountRepository, userStateUseCase, logoutUseCase) {

    private val zonesLiveData = MutableLiveData<List<TicketZoneObservables.ZoneOptionDetails>>()

    fun loadZones(categoryId: Int, journeyId: Int?) {
        // distinctUntilChanged drops an emission equal to the one just before it. Each map-data
        // value that passes is posted paired with null.
        zonesUseCase.observeZoneMapDataForCategory(categoryId)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe(
                { data ->
                    pairLiveData.value = Pair(data.value, null)
                },
                CrashReporter::reportError
            )
            .also { addDisposable(it) }

        // Errors from either stream go to CrashReporter, and each subscription is registered with
        // addDisposable.
        zonesUseCase.observeZoneOptionDetails(categoryId, journeyId)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe(
                { zones -> getZones().value = zones },
                CrashReporter::reportError
            )
            .also { addDisposable(it) }
    }

    /**
     * Returns the same instance on every call, so the subscription in loadZones writes to the
     * LiveData the fragment observes.
     */
    fun getZones(): MutableLiveData<List<TicketZoneObservables.ZoneOptionDetails>> {
        return zonesLiveData
    }
}
