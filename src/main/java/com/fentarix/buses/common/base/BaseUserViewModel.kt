/*
 * Copies the account repository's current activated ticket into userLiveData once loadData runs,
 * until the view model is cleared.
 */
package com.fentarix.buses.common.base

import androidx.lifecycle.MutableLiveData
import app.common.core.Optional
import app.account.AccountRepository
import app.account.model.ActivatedTicket
import io.reactivex.functions.Consumer

abstract class BaseUserViewModel(
    open val accountRepository: AccountRepository
) :
    BaseViewModel() {

    val userLiveData: MutableLiveData<Optional<ActivatedTicket>> = MutableLiveData()

    override fun loadData() {
        super.loadData()

        accountRepository.userObservable()
            .observeOn(postExecutionThread.load())
            .subscribe(
                Consumer {
                    // LiveData.setValue must run on the main thread, so the scheduler from
                    // postExecutionThread has to deliver there.
                    userLiveData.value = it
                },
                Consumer {
                    onError(it)
                })
            .disposeOnCleared()
    }
}
