/*
 * Drives the profile screen. It publishes a UserState built from the account stream and a
 * logging-in flag, and it runs logout. Each logout, blocked or session-expired action first
 * refreshes the account and reads its status once through runWithHandler. A blocked account only
 * emits a message resource; any other status runs the action's follow-up. Logout requests go
 * through a subject into one long-lived stream, which loadData must set up before any click.
 * Success, failure and the 401 sync path are reported through analytics, crash reporting and
 * single-shot events.
 */
package com.fentarix.buses.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.common.core.CrashReporter
import app.common.core.Optional
import app.util.getErrorMessage
import app.account.AccountRepository
import app.core.domain.exception.BlockedException
import app.account.model.ActivatedTicket
import core.modules.data.usecase.AccountStatusUseCase
import core.modules.data.usecase.LogoutUseCase
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.domain.common.AppConfig
import com.fentarix.domain.common.RxUtils
import com.goeastanglia.bus.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import retrofit2.HttpException

class ProfileViewModel(
  private val logoutUseCase: LogoutUseCase,
  private val accountRepository: AccountRepository,
  private val userStateUseCase: AccountStatusUseCase,
  private val remotePreferences: AppConfig,
) : BaseViewModel() {
  private val logoutRequests: PublishSubject<Unit> = PublishSubject.create()
  /**
   * Starts at false so combineLatest can emit as soon as the account stream emits once.
   */
  private val loggingInSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
  private val userStateLiveData: MutableLiveData<UserState> = MutableLiveData()
  val userState: LiveData<UserState> = userStateLiveData
  val blockedEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
  val sessionExpiredEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
  val messageResId: SingleLiveEvent<Int> = SingleLiveEvent()
  val errors: SingleLiveEvent<Throwable> = SingleLiveEvent()
  val logoutFailedEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

  override fun loadData() {
    super.loadData()

    // Placeholder state so observers have a value before both combined sources have emitted.
    userStateLiveData.value = UserState(user = null, loggingIn = false, infoUrl = "")

    val userSubscription = Observable
      .combineLatest(
        accountRepository.userObservable().distinctUntilChanged(),
        loggingInSubject.distinctUntilChanged(),
        BiFunction<Optional<ActivatedTicket>, Boolean, UserState> { user, isLoggingIn ->
          UserState(user = user.value, loggingIn = isLoggingIn, infoUrl = remotePreferences.twitterFeed)
        }
      )
      .subscribeOn(Schedulers.io())
      .observeOn(postExecutionThread.scheduler)
      .subscribe(Consumer { userStateLiveData.value = it }, Consumer { onError(it) })
    addDisposable(userSubscription)

    // switchMapCompletable drops an in-flight logout when a new request arrives, so only the
    // latest click's logout completes.
    val logoutSubscription = logoutRequests
      .observeOn(Schedulers.io())
      .switchMapCompletable { _ ->
        logoutUseCase.logout()
          .doOnSubscribe(Consumer<Disposable> {
            loggingInSubject.onNext(true)
            AnalyticsTracker.logEvent(AnalyticsEvent.PROFILE_LOGOUT_START)
          })
          .doOnComplete(Action { AnalyticsTracker.logEvent(AnalyticsEvent.PROFILE_LOGOUT_SUCCESS) })
          .doOnError(Consumer<Throwable> {
            // On a 401, logoutUseCase.activateTicket runs detached from this stream, and its
            // failures go only to CrashReporter.
            if (it is HttpException && it.code() == HTTP_UNAUTHORIZED) {
              // On 401, sync and log out anyway
              val syncAndLogout = logoutUseCase.activateTicket()
                .doOnComplete(Action { AnalyticsTracker.logEvent(AnalyticsEvent.PROFILE_LOGOUT_SUCCESS) })
              RxUtils.fireAndForget(syncAndLogout) { error ->
                CrashReporter.reportError(error)
              }
            } else {
              // postValue because this callback runs on the io scheduler, not the main thread.
              logoutFailedEvent.postValue(Unit)
              val errorMessage = it.getErrorMessage()
              AnalyticsTracker.logError(AnalyticsEvent.PROFILE_LOGOUT_ERROR, errorMessage)
            }

            // Runs for both branches, including the 401 case that still goes on to activateTicket.
            onError(it)
          })
          .doFinally(Action { loggingInSubject.onNext(false) })
          .onErrorComplete()
      }
      .subscribeOn(Schedulers.io())
      .observeOn(postExecutionThread.scheduler)
      .subscribe(Action {}, Consumer { onError(it) })
    addDisposable(logoutSubscription)
  }

  fun onLogoutClicked() =
    runWithHandler(
      { messageResId.emit(R.string.profile_logout_blocked_dialog_message) },
      { logoutRequests.onNext(Unit) },
      {
        when {
          // A 403 from the refresh or status call is treated as permission to log out anyway;
          // other errors go to errors.
          it is HttpException && it.code() == HTTP_FORBIDDEN -> logoutRequests.onNext(Unit)
          else -> errors.emit(it)
        }
      },
    )

  fun onLogoutBlocked() =
    runWithHandler(
      { messageResId.emit(R.string.profile_blocked_dialog_message) },
      { blockedEvent.emit(Unit) },
    )

  fun onSessionExpired() =
    runWithHandler(
      { messageResId.emit(R.string.profile_blocked_dialog_message) },
      { sessionExpiredEvent.emit(Unit) },
    )

  /**
   * The parameter named onSessionExpired runs whenever the first status is not blocked. handler
   * defaults to emitting the throwable on errors. Each call adds a new disposable, so repeated
   * clicks run overlapping refreshes.
   */
  private fun runWithHandler(onBlocked: () -> Unit, onSessionExpired: () -> Unit, handler: (Throwable) -> Unit = {
    errors.emit(
      it
    )
  }) {
    val subscription = accountRepository
      .refreshAccount()
      .andThen(userStateUseCase.observeAccountStatus())
      .firstOrError()
      .subscribeOn(Schedulers.io())
      .observeOn(postExecutionThread.scheduler)
      .subscribe(Consumer {
        when {
          it.isBlocked -> onBlocked()
          else -> onSessionExpired()
        }
      }, Consumer {
        // A BlockedException from either step counts as a blocked status, not as an error.
        when (it) {
          is BlockedException -> onBlocked()
          else -> handler(it)
        }
      })
    addDisposable(subscription)
  }
}
