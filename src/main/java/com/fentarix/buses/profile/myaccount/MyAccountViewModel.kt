/*
 * Saves one marketing channel preference at a time. Each setter passes its own flag and leaves the
 * other two null. Failures are posted to errorEvent and also passed to the base onError.
 */
package com.fentarix.buses.profile.myaccount

import app.account.AccountRepository
import app.account.MarketingPreferencesUseCase
import com.fentarix.buses.common.base.BaseUserViewModel
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.data.account.marketingpreferences.MarketingEntity
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MyAccountViewModel @Inject constructor(
  accountRepository: AccountRepository,
  private val saveMarketingPreferencesUseCase: MarketingPreferencesUseCase)
  : BaseUserViewModel(accountRepository) {

  val errorEvent = SingleLiveEvent<Throwable>()

  /**
   * The parameter order (sms, post, email) differs from the use case's (email, sms, post), so the
   * call below reorders them. For example, setSmsMarketing(true) calls
   * updateMarketingPreferences(null, true, null).
   */
  private fun saveMarketingPreferences(sms: Boolean?, post: Boolean?, email: Boolean?) {
    // Work runs on the io scheduler, and postExecutionThread sets where results arrive. The
    // success value is ignored, and the disposable is handed to the base class.
    saveMarketingPreferencesUseCase.updateMarketingPreferences(email, sms, post)
        .compose(postExecutionThread.applySingleScheduler())
        .subscribeOn(Schedulers.io())
        .subscribe(
            Consumer<MarketingEntity> { },
            Consumer {
              errorEvent.value = it
              onError(it)
            })
        .let { addDisposable(it) }
  }

  fun setEmailMarketing(email: Boolean) {
    saveMarketingPreferences(null, null, email)
  }

  fun setSmsMarketing(sms: Boolean) {
    saveMarketingPreferences(sms, null, null)
  }

  fun setPostMarketing(post: Boolean) {
    saveMarketingPreferences(null, post, null)
  }
}
