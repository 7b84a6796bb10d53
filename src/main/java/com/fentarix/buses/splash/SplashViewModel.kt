/*
 * Decides which screen follows the splash and starts background work for app startup. loadData
 * waits for the account repository to prepare, then always runs initialization. Initialization
 * starts independent jobs for stops, init data, tickets, account refresh and activation sync. It
 * publishes one NextScreen value once the login state is known.
 */
package com.fentarix.buses.splash

import app.common.core.CrashReporter
import app.account.AccountRepository
import com.fentarix.buses.tickets.activation.factories.RemoteActivateTicketUseCase
import app.init.InitLoader
import app.stop.repository.StopRepository
import app.tickets.repo.TicketRepository
import com.fentarix.buses.common.base.BaseApplication
import com.fentarix.buses.common.base.BaseUserViewModel
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.data.init.InitApi
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.fireAndForget
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class SplashViewModel(
    private val initUserCases: InitLoader,
    private val ticketRepository: TicketRepository,
    private val appPreferences: AppPreferences,
    private val initApi: InitApi,
    private val stopRepository: StopRepository,
    private val application: BaseApplication,
    private val remoteActivateTicketUseCase: RemoteActivateTicketUseCase,
    override val accountRepository: AccountRepository,
) : BaseUserViewModel(accountRepository) {
    enum class NextScreen {
        WHATS_NEW, ONBOARDING, FIRST_SIGN_IN, NAVIGATION
    }

    private val stateLiveData: SingleLiveEvent<NextScreen> = SingleLiveEvent()

    fun getStateLiveData(): SingleLiveEvent<NextScreen> = stateLiveData

    /**
     * doFinally runs after success, error or empty completion alike, so a failed prepare still
     * reaches initialization and its error is only reported.
     */
    override fun loadData() {
        accountRepository.prepare()
            .observeOn(postExecutionThread.scheduler)
            .firstElement()
            .doFinally(Action { startInitialization() })
            .subscribe({ }, CrashReporter::reportError)
    }

    private fun startInitialization() {

        // Replace the stored stops when the server offers a newer version
        initApi.getAwsStops()
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { response ->
                val latestVersion = Integer.parseInt(response.version)
                when {
                    // The version string is parsed as an integer, so a non-numeric value errors
                    // into the crash reporter. For example, remote 5 against local 3 downloads and
                    // saves the stops. The local version becomes 5 only after the save completes,
                    // so a failed save keeps 3 for the next comparison.
                    latestVersion > appPreferences.localStopsVersion -> {
                        initApi
                            .getStopsFromUrl(response.url)
                            .flatMapCompletable(stopRepository::saveStops)
                            .doOnComplete(Action { appPreferences.localStopsVersion = latestVersion })
                    }
                    else -> {
                        Completable.complete()
                    }
                }
            }
            .fireAndForget(CrashReporter::reportError)


        initUserCases.load(application)
            .subscribeOn(Schedulers.io())
            .fireAndForget(CrashReporter::reportError)

        ticketRepository.syncTickets()
            .subscribeOn(Schedulers.io())
            .fireAndForget(CrashReporter::reportError)

        val loginStateDisposable = accountRepository.observeLoggedIn()
            .first(false)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ loggedIn ->
                stateLiveData.setValue(when {
                    // The onboarding checks come before the login check, so a logged-in user who
                    // has not completed onboarding still goes to WHATS_NEW.
                    !appPreferences.isOnboardingStarted() -> NextScreen.ONBOARDING
                    !appPreferences.isOnboardingComplete() -> NextScreen.WHATS_NEW
                    loggedIn -> NextScreen.NAVIGATION
                    else -> NextScreen.FIRST_SIGN_IN
                })
            }, { e ->
                CrashReporter.reportError(e)
                // If reading the login state fails, the app falls back to sign-in so the splash
                // still moves on.
                stateLiveData.setValue(NextScreen.FIRST_SIGN_IN)
            })

        // Ties this subscription to the view model's lifetime, so a cleared view model gets no
        // late screen decision.
        loginStateDisposable.disposeOnCleared()

        accountRepository.refreshAccount()
            .subscribeOn(Schedulers.io())
            .fireAndForget(CrashReporter::reportError)

        remoteActivateTicketUseCase.syncLocallyActivatedTickets()
            .subscribeOn(Schedulers.io())
            .fireAndForget(CrashReporter::reportError)
    }
}
