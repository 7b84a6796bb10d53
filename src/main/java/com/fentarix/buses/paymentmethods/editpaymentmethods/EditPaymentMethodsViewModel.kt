/*
 * Builds the list of saved payment methods and handles saving, deleting and defaulting them,
 * publishing state through LiveData that the screen observes. Each load waits for the init loader,
 * fetches customer info, and turns it into rows whose presence and default flags depend on feature
 * flags and Google Pay preferences. The result replaces items, and a Loading state is emitted
 * first. Mutations call the repository, then reload from the server and sometimes emit a refresh
 * event. The Google Pay default preference is shared state: while it is true, no card, bank or
 * PayPal row is marked default.
 */
package com.fentarix.buses.paymentmethods.editpaymentmethods

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.common.core.CrashReporter
import app.common.core.Optional
import app.init.InitLoader
import app.shared.data.payment.PaymentMethodsRepository
import app.common.domain.payment.PaymentMethodsUseCases
import app.common.domain.payment.model.PaymentMessage
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.buses.paymentmethods.BasePaymentViewModel
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.customer.CustomerRepository
import com.fentarix.domain.customer.PaymentType
import com.fentarix.domain.customer.model.CustomerInfo
import com.goeastanglia.bus.R
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class EditPaymentMethodsViewModel(
    private val context: Context,
    private val customerRepository: CustomerRepository,
    private val paymentMethodsRepository: PaymentMethodsRepository,
    private val paymentMethodsUseCases: PaymentMethodsUseCases,
    private val preferences: AppPreferences,
    private val remoteConfiguration: FeatureFlags,
    private val initUserCases: InitLoader
) : BasePaymentViewModel(customerRepository, paymentMethodsUseCases) {

    // State
    private val messages = MutableLiveData<String>()
    /**
     * Emits true after a saved token, after refresh(), and after a delete when Google Pay is to
     * become default.
     */
    private val refreshEvents = SingleLiveEvent<Boolean>()

    private val items = MutableLiveData<ItemsState>()

    /**
     * Receives failures from loading, saving and deleting, but not from submitPayment.
     */
    private val errors = SingleLiveEvent<Throwable>()


    /**
     * Holds the current tokenize subscription so submitPayment can skip overlapping submits.
     */
    private var paymentDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * loadFromServer is passed to getCustomerInfo. If customer info is absent, only the Google Pay
     * row, if enabled, sits between the header and divider.
     */
    private fun loadPaymentMethods(loadFromServer: Boolean) {
        val disposable = initUserCases.load(context)
            .andThen(customerRepository.getCustomerInfo(loadFromServer))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .map(Function<Optional<CustomerInfo>, List<PaymentMethodItem>> { customerInfoOptional ->
                val googlePayRows = if (remoteConfiguration.isGooglePayEnabled && preferences.isGooglePayActivated) {
                    val name = context.getString(R.string.add_payment_method_google_pay)
                    val default = preferences.isGooglePayDefault
                    listOf(
                        PaymentMethodItem.PaymentMethodRow(
                            "GOOGLE_PAY", name, R.drawable.ic_google_pay_small, default
                        )
                    )
                } else {
                    emptyList()
                }

                val cardRows = customerInfoOptional.value
                    ?.creditCards
                    ?.map {
                        // Every run of four characters gets a trailing space. Prefix "411111" with
                        // last four "1234" gives "4111 11•• •••• 1234". With a null prefix,
                        // "••••••1234" becomes "•••• ••12 34".
                        val number = "${it.prefix ?: ""}••••••${it.lastFour ?: ""}"
                            .replace("....".toRegex(), "$0 ")
                            .trim()
                        PaymentMethodItem.PaymentMethodRow(
                            it.token,
                            number,
                            iconForBrand(it.brand),
                            !preferences.isGooglePayDefault && it.isDefault
                        )
                    }
                    ?: emptyList()

                val payPalRows = customerInfoOptional.value?.let { info ->
                    if (remoteConfiguration.isPaypalEnabled) {
                        info.payPalAccounts.map {
                            PaymentMethodItem.PaymentMethodRow(
                                it.token, it.email ?: it.name ?: "", R.drawable.ic_paypal_small,
                                !preferences.isGooglePayDefault && it.isDefault
                            )
                        }
                    } else {
                        emptyList()
                    }
                } ?: emptyList()

                val bankRows = customerInfoOptional.value?.let { info ->
                    if (remoteConfiguration.isRti) {
                        info.bankAccounts.map {
                            PaymentMethodItem.PaymentMethodRow(
                                it.token,
                                "${it.bankName} •••• ${it.last4 ?: ""}".trim(),
                                iconForBrand(it.brand),
                                !preferences.isGooglePayDefault && it.isDefault,
                                isBank = true
                            )
                        }
                    } else {
                        emptyList()
                    }
                } ?: emptyList()

                // The order is fixed: header, cards, banks, PayPal, Google Pay, divider.
                listOf<PaymentMethodItem>(PaymentMethodItem.SectionHeader) + cardRows + bankRows + payPalRows + googlePayRows + PaymentMethodItem.DividerItem
            })
            .map(Function<List<PaymentMethodItem>, ItemsState> { rows -> ItemsState.Content(rows) })
            .toObservable()
            .startWith(ItemsState.Loading)
            .doOnError(Consumer<Throwable> {
                // Runs before errors.emit, and then onErrorReturnItem replaces the failure with an
                // empty list.
                onError(it)
                errors.emit(it)
            })
            .onErrorReturnItem(
                ItemsState.Content(
                    listOf(
                        PaymentMethodItem.SectionHeader,
                        PaymentMethodItem.DividerItem
                    )
                )
            )
            .subscribe(
                Consumer<ItemsState> {
                    // On a normal load items receives Loading, then Content. On failure it
                    // receives Loading, then header plus divider.
                    items.value = it
                },
                Consumer<Throwable>(CrashReporter::reportError)
            )

        // Each call adds a new subscription, and earlier loads are not cancelled here.
        addDisposable(disposable)
    }

    private fun submitPayment(type: PaymentType, email: String, nonce: String) {
        // While an earlier submit in this view model is still running, later submits do not go
        // ahead.
        if (paymentDisposable?.isDisposed == false) {
            return
        }

        // Reached only when the previous subscription is null or already disposed.
        paymentDisposable?.dispose()

        // Success is ignored, and failures are only reported to CrashReporter, not to errors.
        paymentDisposable = tokenizePayment(type, email, nonce)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe(
                Action {},
                Consumer<Throwable> {
                    CrashReporter.reportError(it)
                }
            )

        paymentDisposable?.let { addDisposable(it) }
    }

    /**
     * customerRepository.refresh() runs in doFinally, so it happens after success, failure or
     * disposal.
     */
    fun savePaymentToken(token: String) {
        paymentMethodsRepository.savePaymentToken(token)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .doFinally(Action { customerRepository.refresh() })
            .subscribe(
                Action {
                    // The new default shows on a fresh list; select mode takes it back to the basket.
                    preferences.isGooglePayDefault = false
                    // Reloads from the server so the newly saved token appears in the list.
                    loadPaymentMethods(true)
                    refreshEvents.emit(true)
                },
                Consumer<Throwable> {
                    errors.emit(it)
                    CrashReporter.reportError(it)
                }
            ).apply {
                addDisposable(this)
            }
    }

    /**
     * A null or empty email or nonce is dropped silently, and no error is emitted.
     */
    override fun handleNonce(email: String?, nonce: String) {
        if (email.isNullOrEmpty() || nonce.isNullOrEmpty()) return
        submitPayment(PaymentType.TYPE_VISA_CHECKOUT, email, nonce)
    }

    /**
     * Turning off the activated flag removes the Google Pay row from the next load.
     */
    fun hideLoading() {
        preferences.isGooglePayActivated = false
    }

    fun deletePaymentMethod(token: String, googleWillBeDefault: Boolean) {
        // Cleared before the delete request, so it stays false even if the delete fails.
        preferences.isGooglePayDefault = false
        paymentMethodsRepository.deletePaymentMethod(token)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe(
                Action {
                    loadPaymentMethods(true)
                    // The caller decides this, and the refresh event fires only after a successful
                    // delete.
                    if (googleWillBeDefault) {
                        refreshEvents.emit(true)
                    }
                },
                Consumer<Throwable> {
                    errors.emit(it)
                    CrashReporter.reportError(it)
                }
            ).apply {
                addDisposable(this)
            }
    }

    fun getRefreshEvents(): SingleLiveEvent<Boolean> {
        return refreshEvents
    }

    // Errors
    fun getErrors(): SingleLiveEvent<Throwable> {
        return errors
    }

    // State
    fun getItems(): MutableLiveData<ItemsState> {
        return items
    }

    fun getMessages(): MutableLiveData<String> {
        return messages
    }

    /**
     * Makes Google Pay the default, which unmarks every other row on the next build. This load
     * reads without forcing the server.
     */
    fun refresh() {
        preferences.isGooglePayDefault = true
        loadPaymentMethods(false)
        refreshEvents.emit(true)
    }

    /**
     * The message load runs after the base class's loadData and only fills messages, and failures
     * are only reported.
     */
    override fun loadData() {
        super.loadData()
        paymentMethodsUseCases.loadMessage()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe(
                Consumer<PaymentMessage> { paymentMessage -> messages.value = paymentMessage.message },
                Consumer<Throwable> { CrashReporter.reportError(it) }
            )
            .apply {
                addDisposable(this)
            }
    }

    /**
     * Reloads from the server on every resume, so changes made elsewhere show up.
     */
    override fun onResume() {
        super.onResume()
        loadPaymentMethods(true)
    }

    /**
     * Payment errors produce no UI change here.
     */
    override fun onPaymentError() {
        // Do nothing
    }
}
