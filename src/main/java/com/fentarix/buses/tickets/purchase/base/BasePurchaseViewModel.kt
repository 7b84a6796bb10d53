/*
 * Shared logic for ticket purchase screens: it turns the cart stream into a quantity-and-total
 * CartState, pushes device location into a subject, sends add and remove ticket requests to the
 * cart repository, and posts a one-shot event saying whether the user's activated ticket is
 * blocked. Calling loadData starts the cart and location subscriptions, so cartState has no value
 * until it runs. Subscriptions stored with addDisposable are tied to the BaseViewModel, and those
 * that set a scheduler do their work on IO and deliver results on postExecutionThread. On each
 * resume the account status is refreshed, and a 401 from that refresh logs the user out.
 */
package com.fentarix.buses.tickets.purchase.base

import android.location.Location
import androidx.lifecycle.MutableLiveData
import app.account.AccountRepository
import app.cart2.CartRepository
import app.common.core.CrashReporter
import app.common.core.Optional
import app.inject.map.MapData
import core.modules.domain.location.usecase.LocationUseCase
import app.util.toLatLng
import core.modules.data.usecase.AccountStatusUseCase
import core.modules.data.usecase.LogoutUseCase
import app.account.model.ActivatedTicket
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.common.LatLng
import com.fentarix.domain.common.RxUtils
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import retrofit2.HttpException

open class BasePurchaseViewModel(
    private val cartRepository: CartRepository,
    private val locationUseCase: LocationUseCase,
    private val remoteConfiguration: FeatureFlags,
    private val accountRepository: AccountRepository,
    private val userStateUseCase: AccountStatusUseCase,
    private val logoutUseCase: LogoutUseCase
) : BaseViewModel() {

    /**
     * Value shown to the UI: quantity counts cart entries and price is their combined cost.
     */
    data class CartState(val quantity: Int, val price: Double)

    val pairLiveData = MutableLiveData<Pair<MapData?, MapData?>>()

    private val cartStateLiveData = MutableLiveData<CartState>()
    val cartState: MutableLiveData<CartState>
        get() = cartStateLiveData

    /**
     * Starts as Optional.Empty, so a subscriber gets an empty value before any location arrives.
     */
    private val locationSubject = BehaviorSubject.createDefault<Optional<LatLng>>(Optional.Empty)

    sealed class BlockState {
        object UnblockedState : BlockState()
        object BlockedState : BlockState()
    }

    private val eventLiveData = SingleLiveEvent<BlockState>()
    val events: SingleLiveEvent<BlockState>
        get() = eventLiveData

    fun getLocation() = remoteConfiguration.defaultLocation

    /**
     * A null location is published as Optional.Empty instead of being dropped, so a lost location
     * replaces the last known one.
     */
    private fun postLocation(location: Location?) {
        val latLng = location?.toLatLng()
        val postValue = latLng?.let { Optional.Some(it) } ?: Optional.Empty
        locationSubject.onNext(postValue)
    }

    private fun loadCart() {
        addDisposable(cartRepository.observeCartState()
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe(
                { cartState ->
                    val count = cartState.cartItems.size
                    // Each item counts at its discounted price when it has one, else at its full
                    // price; for example, items at 3.00 discounted to 2.50 and at 1.20 with no
                    // discount give price 3.70 and quantity 2.
                    val price = cartState.cartItems.sumByDouble { it.discountedPrice ?: it.price }
                    cartStateLiveData.value = CartState(count, price)
                },
                CrashReporter::reportError
            )
        )
    }

    private fun observeLocation() {
        addDisposable(
            locationUseCase.observe()
                .distinctUntilChanged()
                .subscribe(
                    { postLocation(it.value) },
                    ::onError
                )
        )
    }

    fun addTicket(ticketId: Int) {
        // The subscription is not stored with addDisposable, and any error goes only to the crash
        // reporter.
        RxUtils.subscribeWithErrorHandler(cartRepository.addCartItem(ticketId), CrashReporter::reportError)
    }

    fun removeTicket(ticketId: Int) {
        RxUtils.subscribeWithErrorHandler(
            cartRepository.removeCartTicket(ticketId),
            CrashReporter::reportError
        )
    }

    /**
     * super.loadData runs first, then the cart and location streams start; calling this again adds
     * a second pair of subscriptions.
     */
    override fun loadData() {
        super.loadData()
        loadCart()
        observeLocation()
    }

    /**
     * Maps the user's activated ticket to its blocked flag: the result is true only when a ticket
     * is present and marked blocked, and false when the Optional is empty.
     */
    private class ActiveAccountFilter : Function<Optional<ActivatedTicket>, Boolean> {

        override fun apply(t: Optional<ActivatedTicket>): Boolean = isAccountActive(t)

        fun isAccountActive(token: Optional<ActivatedTicket>): Boolean {
            return token.value?.isBlocked ?: false
        }
    }

    /**
     * Reads only the current user value and maps it to BlockedState or UnblockedState; if the user
     * stream completes with no value, firstOrError fails and the error goes to onError.
     */
    fun checkUserBlocked() {
        addDisposable(
            accountRepository
                .userObservable()
                .firstOrError()
                .map(ActiveAccountFilter())
                .subscribeOn(Schedulers.io())
                .observeOn(postExecutionThread.scheduler)
                .subscribe(
                    {
                        if (it) {
                            events.value = BlockState.BlockedState
                        } else {
                            events.value = BlockState.UnblockedState
                        }
                    },
                    ::onError
                )
        )
    }

    override fun onResume() {
        super.onResume()
        // Status is refreshed first, and then only the first status after the refresh is taken;
        // NoOpConsumer ignores that value, so this chain matters only for the refresh and for its
        // errors.
        addDisposable(
            userStateUseCase.refreshAccountStatus()
                .andThen(userStateUseCase.observeAccountStatus().firstOrError())
                .subscribeOn(Schedulers.io())
                .observeOn(postExecutionThread.scheduler)
                .subscribe(
                    NoOpConsumer,
                    {
                        // An unauthorized response means the session is no longer valid
                        if (it is HttpException && it.code() == 401) {
                            // Logout runs as a separate subscription whose failures are reported
                            // through ExceptionLogger.
                            RxUtils.subscribeWithErrorHandler(logoutUseCase.logout(), ExceptionLogger)
                        }
                        // Every failure, a 401 included, is still sent to the crash reporter.
                        CrashReporter.reportError(it)
                    }
                )
        )
    }

    private object NoOpConsumer : Consumer<AccountStatusUseCase.AccountStatus> {
        override fun accept(t: AccountStatusUseCase.AccountStatus?) {
            // No-op
        }
    }

    private object ExceptionLogger : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            CrashReporter.reportError(it)
        }
    }
}
