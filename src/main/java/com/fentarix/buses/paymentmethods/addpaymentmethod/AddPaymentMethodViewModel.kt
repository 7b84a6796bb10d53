package com.fentarix.buses.paymentmethods.addpaymentmethod

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.core.CrashReporter
import app.common.domain.payment.PaymentMethodsUseCases
import app.shared.data.payment.PaymentMethodsRepository
import com.braintreepayments.api.models.CardBuilder
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.buses.paymentmethods.BasePaymentViewModel
import com.fentarix.domain.common.AppConfig
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.customer.CustomerRepository
import com.fentarix.domain.customer.PaymentType
import io.reactivex.schedulers.Schedulers

/**
 * Adds a payment method: fetches the Braintree client token the flows run on, builds the card to
 * tokenise, and saves the nonce a flow hands back as the method of the chosen type.
 */
class AddPaymentMethodViewModel(
    customerRepository: CustomerRepository,
    paymentMethodsUseCases: PaymentMethodsUseCases,
    private val paymentMethodsRepository: PaymentMethodsRepository,
    private val remoteConfiguration: FeatureFlags,
    private val appConfig: AppConfig,
    private val preferences: AppPreferences
) : BasePaymentViewModel(customerRepository, paymentMethodsUseCases) {

    /**
     * What the card form collects; blank until entered.
     */
    data class CreditCard(
        val name: String = "",
        val cardNumber: String = "",
        val expDate: String = "",
        val cvv: String = ""
    )

    /**
     * The card's billing address; country is an ISO code and starts as the UK.
     */
    data class BillingAddress(
        val address: String = "",
        val address2: String = "",
        val city: String = "",
        val postalCode: String = "",
        val country: String = "GB",
        val region: String = ""
    )

    private val clientToken = SingleLiveEvent<String>()
    private val cardBuilder = SingleLiveEvent<CardBuilder>()
    private val paymentState = MutableLiveData<AddPaymentMethodState>()
    private val availableMethods = MutableLiveData<List<PaymentType>>()

    private var paymentType: PaymentType? = null
    private var card = CreditCard()
    private var billingAddress = BillingAddress()

    fun clientToken(): LiveData<String> = clientToken

    fun cardBuilder(): LiveData<CardBuilder> = cardBuilder

    fun paymentState(): LiveData<AddPaymentMethodState> = paymentState

    fun availableMethods(): LiveData<List<PaymentType>> = availableMethods

    /**
     * The card is always offered; the others as the server's flags allow, and Google Pay only
     * while it is not switched on yet.
     */
    fun loadAvailableMethods() {
        availableMethods.value = listOfNotNull(
            PaymentType.TYPE_PAYPAL.takeIf { remoteConfiguration.isPaypalEnabled },
            PaymentType.TYPE_VISA_CHECKOUT.takeIf { remoteConfiguration.isVisaCheckoutEnabled },
            PaymentType.TYPE_GOOGLE_PAY.takeIf { remoteConfiguration.isGooglePayEnabled && !preferences.isGooglePayActivated }
        )
    }

    /**
     * The nonce a flow hands back is saved as this type.
     */
    fun selectPaymentType(type: PaymentType?) {
        paymentType = type
    }

    fun setCard(card: CreditCard) {
        this.card = card
    }

    fun setBillingAddress(address: BillingAddress) {
        billingAddress = address
    }

    fun payPalDisplayName(): String? = appConfig.paypalName

    fun prepareRequest() {
        paymentState.value = AddPaymentMethodState.LoadingState
    }

    fun requestClientToken() {
        paymentMethodsRepository.paymentToken()
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .subscribe({ clientToken.value = it.token }, {
                paymentState.value = AddPaymentMethodState.ErrorState(it)
                onError(it)
            })
            .disposeOnCleared()
    }

    /**
     * Hands the card, with its billing address, to the fragment to tokenise.
     */
    fun submitCard() {
        val street = listOf(billingAddress.address, billingAddress.address2).filter { it.isNotBlank() }.joinToString(", ")
        cardBuilder.value = CardBuilder()
            .cardholderName(card.name)
            .cardNumber(card.cardNumber.filter { it.isDigit() })
            .expirationDate(card.expDate)
            .cvv(card.cvv)
            .streetAddress(street)
            .locality(billingAddress.city)
            .postalCode(billingAddress.postalCode)
            .countryCode(billingAddress.country)
    }

    /**
     * Google Pay is kept on the phone: switching it on needs no request.
     */
    fun startGooglePay() {
        tokenizePayment(PaymentType.TYPE_GOOGLE_PAY, "", "")
            .subscribe({
                preferences.isGooglePayActivated = true
                paymentState.value = AddPaymentMethodState.SuccessState
            }, {
                paymentState.value = AddPaymentMethodState.ErrorState(it)
                onError(it)
            })
            .disposeOnCleared()
    }

    override fun handleNonce(deviceData: String?, nonce: String) {
        val type = paymentType ?: PaymentType.TYPE_CREDIT_CARD
        tokenizePayment(type, deviceData ?: "", nonce)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.load())
            .doOnSubscribe { paymentState.value = AddPaymentMethodState.LoadingState }
            .subscribe({
                if (type == PaymentType.TYPE_CREDIT_CARD) preferences.hasAddedCreditCard = true
                refreshCustomer()
                paymentState.value = AddPaymentMethodState.SuccessState
            }, {
                CrashReporter.reportError(it)
                paymentState.value = AddPaymentMethodState.ErrorState(it)
            })
            .disposeOnCleared()
    }

    override fun onPaymentError() {
        paymentState.value = AddPaymentMethodState.ErrorState(IllegalStateException())
    }
}
