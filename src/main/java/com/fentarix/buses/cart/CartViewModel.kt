package com.fentarix.buses.cart

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.account.AccountRepository
import app.cart.db.api.SelectAllWithTicket
import app.cart2.CartRepository
import app.cart2.UserCartItem
import app.common.core.CrashReporter
import app.common.core.Optional
import app.util.isZero
import app.wallet.ticket.WalletTicketManager
import com.fentarix.buses.cart.checkout.CheckoutError
import com.fentarix.buses.cart.checkout.GooglePayCheckoutUseCase
import com.fentarix.buses.cart.checkout.PayUseCase
import com.fentarix.buses.cart.checkout.PaymentException
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo.ZoneOptionsInfoParameter
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.customer.CustomerRepository
import com.fentarix.domain.customer.model.CreditCard
import com.fentarix.domain.customer.model.CustomerInfo
import com.goeastanglia.bus.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function7
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * The basket: its rows from the local cart, the promo code, the payment method and the purchase.
 */
class CartViewModel(
    private val context: Context,
    private val cartRepository: CartRepository,
    private val accountRepository: AccountRepository,
    private val customerRepository: CustomerRepository,
    private val payUseCase: PayUseCase,
    private val googlePayCheckoutUseCase: GooglePayCheckoutUseCase,
    private val walletRepository: WalletTicketManager,
    private val preferences: AppPreferences,
    private val remoteConfiguration: FeatureFlags
) : BaseViewModel() {

    val cartState = MutableLiveData<CartState>()

    /**
     * The purchase outcome, success included.
     */
    val purchaseResults = SingleLiveEvent<PurchaseResult>()

    /**
     * A row was tapped outside selection mode: the zone and ticket to describe.
     */
    val ticketAddedEvents = SingleLiveEvent<ZoneOptionsInfoParameter>()
    val clearSuccessEvents = SingleLiveEvent<Unit>()
    val clearErrorEvents = SingleLiveEvent<Throwable>()

    /**
     * The server had other prices than the basket; the basket has been reloaded with them.
     */
    val loadingEvents = SingleLiveEvent<Unit>()

    /**
     * Applying a code failed; the server's refusal of the code is the error's message.
     */
    val promoCodeErrorEvents = SingleLiveEvent<Throwable>()

    private val paymentMethodSubject = BehaviorSubject.createDefault<Optional<PaymentMethod>>(Optional.Empty)
    private val promoCodeSubject = BehaviorSubject.createDefault<Optional<String>>(Optional.Empty)
    private val purchasingSubject = BehaviorSubject.createDefault(false)
    private val restrictionsAcceptedSubject = BehaviorSubject.createDefault(false)
    private val selectionEnabledSubject = BehaviorSubject.createDefault(false)
    private val selectedIdsSubject = BehaviorSubject.createDefault(emptySet<Int>())

    /**
     * The rows last shown, for select-all and for removing the selected rows.
     */
    private var items: List<UserCartItem> = emptyList()

    override fun loadData() {
        super.loadData()
        cartState.value = CartState.Loading

        Observable.combineLatest(
            cartRepository.observeUserCartItems(),
            accountRepository.observeLoggedIn(),
            paymentMethodSubject,
            promoCodeSubject,
            purchasingSubject,
            restrictionsAcceptedSubject,
            selectedIdsSubject,
            Function7 { items: List<UserCartItem>,
                        isLoggedIn: Boolean,
                        paymentMethod: Optional<PaymentMethod>,
                        promoCode: Optional<String>,
                        isPurchasing: Boolean,
                        restrictionsAccepted: Boolean,
                        selectedIds: Set<Int> ->
                buildState(items, isLoggedIn, paymentMethod.value, promoCode.value, isPurchasing, restrictionsAccepted, selectedIds)
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .subscribe({ cartState.value = it }, {
                cartState.value = CartState.Error
                onError(it)
            })
            .disposeOnCleared()

        // Signing in or out changes which saved methods there are.
        accountRepository.observeLoggedIn()
            .subscribe({ fetchPaymentMethod() }, ::onError)
            .disposeOnCleared()
    }

    private fun buildState(
        cartItems: List<UserCartItem>,
        isLoggedIn: Boolean,
        savedMethod: PaymentMethod?,
        promoCode: String?,
        isPurchasing: Boolean,
        restrictionsAccepted: Boolean,
        selectedIds: Set<Int>
    ): CartState {
        items = cartItems
        val rows = cartItems.map { it.ticket }
        val total = CartTotals.totalWithoutDeposit(cartItems)
        // The rows carry the server's answer to the code: its description, or why it did not apply.
        val promoRows = rows.filter { it.code != null }
        // A basket that costs nothing is paid without a card or a wallet.
        val paymentMethod = if (cartItems.isNotEmpty() && total.isZero) {
            PaymentMethod.Voucher(context.getString(R.string.cart_payment_method_voucher))
        } else {
            savedMethod
        }
        return CartState.LoadedCart(
            items = cartItems,
            selectedItemIds = selectedIds,
            isLoggedIn = isLoggedIn,
            isPurchasing = isPurchasing,
            promoCode = promoCode,
            isPromoCodeApplied = promoRows.isNotEmpty(),
            promoDescription = promoRows.firstOrNull { it.error == null && it.description != null }?.description,
            promoError = promoRows.firstOrNull { it.error != null }?.error,
            paymentMethod = paymentMethod,
            total = total,
            hasRestrictedItems = rows.any { it.restricted == true },
            areRestrictionsAccepted = restrictionsAccepted
        )
    }

    /**
     * The customer's default saved method, else the first one; Google Pay when it is switched on
     * and chosen as the default on this phone.
     */
    fun fetchPaymentMethod() {
        customerRepository.getCustomerInfo(true)
            .map { info -> info.value?.let(::toPaymentMethod) ?: googlePayMethod() }
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .subscribe({ paymentMethodSubject.onNext(it) }, ::onError)
            .disposeOnCleared()
    }

    private fun googlePayMethod(): Optional<PaymentMethod> =
        if (remoteConfiguration.isGooglePayEnabled && preferences.isGooglePayActivated) {
            Optional.Some(PaymentMethod.GooglePay(context.getString(R.string.add_payment_method_google_pay)))
        } else {
            Optional.Empty
        }

    private fun toPaymentMethod(info: CustomerInfo): Optional<PaymentMethod> {
        val googlePay = googlePayMethod()
        if (googlePay is Optional.Some && preferences.isGooglePayDefault) return googlePay

        val card = info.creditCards.firstOrNull { it.isDefault }
        val payPal = info.payPalAccounts.firstOrNull { it.isDefault }
            ?.takeIf { remoteConfiguration.isPaypalEnabled }
        val method: PaymentMethod? = when {
            card != null -> cardMethod(card)
            payPal != null -> PaymentMethod.PayPal(payPal.token, payPal.email ?: payPal.name ?: "")
            else -> info.creditCards.firstOrNull()?.let(::cardMethod)
        }
        return method?.let { Optional.Some(it) } ?: googlePay
    }

    /** "Visa •••• 1881", with the expiry as "09/28" from month "09" and year "2028" when both are known. */
    private fun cardMethod(card: CreditCard): PaymentMethod.CardPaymentMethod {
        val expiry = if (card.expirationMonth == null || card.expirationYear == null) null
        else "${card.expirationMonth}/${card.expirationYear.takeLast(2)}"
        return PaymentMethod.CardPaymentMethod(card.token, "${card.brand ?: ""} •••• ${card.lastFour ?: ""}".trim(), expiry)
    }

    /**
     * Pays the basket: a free basket needs no payment, Google Pay asks for its own nonce, a card
     * goes through 3-D Secure for the amount, PayPal pays with its saved agreement.
     */
    fun startPayment(activity: AppCompatActivity, total: Double, paymentMethod: PaymentMethod) {
        if (purchasingSubject.value == true) return

        val payment = when (paymentMethod) {
            is PaymentMethod.Voucher -> payUseCase.checkoutWithVoucher(activity)
            is PaymentMethod.GooglePay -> googlePayCheckoutUseCase.checkoutWithGooglePay(activity, total)
                .andThen(walletRepository.syncUserTickets())
                .onErrorResumeNext {
                    Completable.error(if (it is PaymentException.NotReady) CheckoutError.GooglePayUnavailable else it)
                }
            is PaymentMethod.CardPaymentMethod -> payUseCase.checkoutWithAmount(activity, paymentMethod.token, total)
            is PaymentMethod.PayPal -> payUseCase.checkoutWithToken(activity, paymentMethod.token)
            is PaymentMethod.ApplePay -> Completable.error(CheckoutError.NoPaymentMethod)
        }

        payment
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .doOnSubscribe { purchasingSubject.onNext(true) }
            .doFinally { purchasingSubject.onNext(false) }
            .subscribe({
                purchaseResults.value = PurchaseResult.PurchaseSuccess
            }, {
                // Backing out of the payment sheet is no error; the basket is left as it was.
                if (it !is PaymentException.Cancelled) {
                    purchaseResults.value = PurchaseResult.PurchaseFailure(it)
                }
                onError(it)
            })
            .disposeOnCleared()
    }

    fun isCheckoutReady(): Boolean = purchasingSubject.value == true

    fun isRemoteFeatureEnabled(): Boolean = remoteConfiguration.isPromoEnabled

    /**
     * The user confirmed (or took back) having read the ticket restrictions.
     */
    fun setLoading(restrictionsAccepted: Boolean) {
        restrictionsAcceptedSubject.onNext(restrictionsAccepted)
    }

    fun applyPromoCode(code: String) {
        val trimmed = code.trim()
        promoCodeSubject.onNext(if (trimmed.isEmpty()) Optional.Empty else Optional.Some(trimmed))
        syncPromotion(trimmed, false)
    }

    fun clearPromoCode() {
        promoCodeSubject.onNext(Optional.Empty)
        syncPromotion("", false)
    }

    /**
     * Reloads the basket from the server, which brings its current prices.
     */
    fun reloadCart() {
        syncPromotion(promoCodeSubject.value?.value ?: "", true)
    }

    private fun syncPromotion(code: String, pricesChanged: Boolean) {
        cartRepository.applyPromotion(code)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .subscribe({
                if (pricesChanged) loadingEvents.value = Unit
            }, {
                promoCodeErrorEvents.value = it
                onError(it)
            })
            .disposeOnCleared()
    }

    fun setSelectionEnabled(enabled: Boolean) {
        selectionEnabledSubject.onNext(enabled)
        // Cleared only when something is selected: each change re-renders the basket, and rendering
        // a purchase leaves selection again, which would otherwise loop.
        if (!enabled && selectedIdsSubject.value?.isNotEmpty() == true) selectedIdsSubject.onNext(emptySet())
    }

    /**
     * Selects every row.
     */
    fun observeCartTickets() {
        selectedIdsSubject.onNext(items.map { it.ticket.dbId }.toSet())
    }

    fun toggleTicket(ticket: SelectAllWithTicket) {
        val selected = selectedIdsSubject.value ?: emptySet()
        selectedIdsSubject.onNext(if (ticket.dbId in selected) selected - ticket.dbId else selected + ticket.dbId)
    }

    /**
     * In selection mode a tap toggles the row; otherwise it opens the ticket's information.
     */
    fun onTicketClicked(ticket: SelectAllWithTicket) {
        if (selectionEnabledSubject.value == true) {
            toggleTicket(ticket)
        } else {
            ticket.groupingId?.let { ticketAddedEvents.value = ZoneOptionsInfoParameter(it, ticket.ticketId) }
        }
    }

    fun removeSelectedTickets() {
        val selected = selectedIdsSubject.value ?: emptySet()
        Completable.merge(selected.map { cartRepository.removeLocalCartItem(it) })
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .subscribe({
                setSelectionEnabled(false)
                clearSuccessEvents.value = Unit
            }, {
                clearErrorEvents.value = it
                onError(it)
            })
            .disposeOnCleared()
    }
}
