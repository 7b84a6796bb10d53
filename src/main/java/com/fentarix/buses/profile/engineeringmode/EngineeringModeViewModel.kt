/*
 * Backs the engineering-mode screen by exposing the current bus operator and server base URL as
 * LiveData set at construction. It reads remote feature flags and stored preferences, and writes
 * debug overrides into AppFlags and AppPreferences. Changing the environment or the operator runs
 * an Rx chain on the io scheduler that clears the ticket cache. The new value is published to its
 * LiveData only after every earlier step has completed.
 */
package com.fentarix.buses.profile.engineeringmode

import androidx.lifecycle.MutableLiveData
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.data.wallet.WalletItemRepository
import com.fentarix.domain.common.AppFlags
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.BusOperator
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.common.fireAndForget
import app.util2.EnvironmentSettings
import app.util2.ServerEnvironment
import core.modules.data.usecase.LogoutUseCase
import app.tickets.repo.TicketRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class EngineeringModeViewModel(
        private val remoteConfiguration: FeatureFlags,
        private val engineeringMode: AppFlags,
        private val appPreferences: AppPreferences,
        private val ticketRepository: TicketRepository,
        private val logoutUseCase: LogoutUseCase,
        private val environment: EnvironmentSettings,
        private val defaultOpco: BusOperator?,
        private val walletDatabaseAccessor: WalletItemRepository
) : BaseViewModel() {

    /**
     * Posted true when the operator change subscribes, and set false once it ends, whether it
     * succeeded or failed.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Sent once for each failed operator change, before the error is passed to onError.
     */
    val errorEvent = SingleLiveEvent<Unit>()
    /**
     * Set from getCurrentOpco, so it holds null when no operator is stored and defaultOpco is also
     * null.
     */
    val opcoLiveData: MutableLiveData<BusOperator> = MutableLiveData<BusOperator>().apply { value = getCurrentOpco() }
    val environmentUrlLiveData: MutableLiveData<String> = MutableLiveData<String>().apply { value = environment.getBaseUrl() }

    /**
     * The steps run strictly in order: the environment switches only after logout completes, and
     * the ticket cache is cleared after that. If any step fails, the later steps are skipped, the
     * failure is only logged, and environmentUrlLiveData keeps the old URL.
     */
    fun changeEnvironment(serverEnvironment: ServerEnvironment) {
        logoutUseCase.logout()
                .andThen(Completable.fromAction { environment.setEnvironment(serverEnvironment) })
                .andThen(ticketRepository.clearCache())
                .andThen(Completable.fromAction {
                    Timber.d("Environment change complete")
                    // postValue is used because this action runs on the io scheduler.
                    environmentUrlLiveData.postValue(serverEnvironment.url)
                })
                .subscribeOn(Schedulers.io())
                .fireAndForget { Timber.d(it, "Failed to change environment") }
    }

    fun changeOpco(opco: BusOperator) {
        // The operator is stored before the sync starts, so after a failed sync the preference
        // holds the new operator while opcoLiveData still shows the previous one.
        appPreferences.setBusOperator(opco)
        // The subscription is registered with addDisposable. Tickets sync only after the cache
        // clear completes, and results are observed on the postExecutionThread scheduler.
        addDisposable(ticketRepository.clearCache()
                .andThen(ticketRepository.syncTickets())
                .observeOn(postExecutionThread.scheduler)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { loading.postValue(true) }
                .doFinally { loading.value = false }
                .subscribe({
                    Timber.d("Opco change complete")
                    opcoLiveData.postValue(opco)
                }, {
                    errorEvent.send(Unit)
                    onError(it)
                })
        )
    }

    fun setMockTicketsEnabled(enabled: Boolean) {
        engineeringMode.active = enabled
    }

    fun setMockPaymentsEnabled(enabled: Boolean) {
        engineeringMode.setPending(enabled)
    }

    fun setVerboseLoggingEnabled(enabled: Boolean) {
        engineeringMode.offline = enabled
    }

    fun setMockResponsesEnabled(enabled: Boolean) {
        appPreferences.shouldMockResponses = enabled
    }

    val isRemoteBusBearingEnabled: Boolean
        get() = remoteConfiguration.isBusBearing

    fun setOfflineModeEnabled(enabled: Boolean) {
        engineeringMode.expired = enabled
    }

    val isRemoteLoggingEnabled: Boolean
        get() = remoteConfiguration.unused

    fun setCertPinningDisabled(enabled: Boolean) {
        engineeringMode.cancelled = enabled
    }

    fun setAnalyticsDisabled(enabled: Boolean) {
        engineeringMode.reserved = enabled
    }

    fun setSandboxEnabled(enabled: Boolean) {
        appPreferences.sandbox = enabled
    }

    val isRemoteGooglePayEnabled: Boolean
        get() = remoteConfiguration.isGooglePayEnabled

    fun setStagingEnabled(enabled: Boolean) {
        engineeringMode.verified = enabled
    }

    val isMockResponsesEnabled: Boolean
        get() = appPreferences.shouldMockResponses

    /**
     * A stored operator wins over defaultOpco. For example, with nothing stored and defaultOpco
     * set, the result is defaultOpco.
     */
    fun getCurrentOpco(): BusOperator? {
        return appPreferences.getBusOperator() ?: defaultOpco
    }

    val isRemotePaypalEnabled: Boolean
        get() = remoteConfiguration.isPaypalEnabled

    val isRemotePromoEnabled: Boolean
        get() = remoteConfiguration.isPromoEnabled

    val isRemoteRtiEnabled: Boolean
        get() = remoteConfiguration.isRti

    val isSandboxEnabled: Boolean
        get() = appPreferences.sandbox

    val isRemoteVisaCheckoutEnabled: Boolean
        get() = remoteConfiguration.isVisaCheckoutEnabled

    fun clearWallet() {
        walletDatabaseAccessor.refreshQrCodeTimestamps()
    }

    fun showOnboardingOnNextStart() {
        appPreferences.onboardingVersion = 0
    }

    /**
     * Sets all six AppFlags overrides to null rather than false and turns sandbox off. Mock
     * responses and the stored operator are left as they are.
     */
    fun resetEngineeringOverrides() {
        with(engineeringMode) {
            cancelled = null
            reserved = null
            active = null
            expired = null
            offline = null
            verified = null
            with(appPreferences) {
                sandbox = false
            }
        }
    }

    fun showWhatsNewOnNextStart() {
        appPreferences.onboardingVersion = 1
    }
}
