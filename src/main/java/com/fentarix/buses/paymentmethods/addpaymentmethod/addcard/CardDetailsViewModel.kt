/*
 * Holds the card and billing address being typed on the card details screen and checks each field.
 * Both values start as empty objects in init. Each setter replaces the whole value with a copy
 * that changes one field, storing null input as an empty string. The two validate methods read the
 * current values and post one FieldValidity per field to cardValidity or addressValidity, and
 * nothing is checked until they are called.
 */
package com.fentarix.buses.paymentmethods.addpaymentmethod.addcard

import androidx.lifecycle.MutableLiveData
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.common.util.isValidCardNumber
import com.fentarix.buses.common.util.isValidCode
import com.fentarix.buses.common.util.isValidCvv
import com.fentarix.buses.common.util.isValidExpirationDate
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodViewModel.BillingAddress
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodViewModel.CreditCard

class CardDetailsViewModel : BaseViewModel() {

    /**
     * Non-null from init onwards; the setters use ?.copy, so if a null were posted here, later
     * setters would leave it null.
     */
    val cardData = MutableLiveData<CreditCard>()
    val addressData = MutableLiveData<BillingAddress>()
    val cardValidity = MutableLiveData<CardDetailsState>()
    val addressValidity = MutableLiveData<BillingAddressState>()

    init {
        cardData.value = CreditCard()
        addressData.value = BillingAddress()
    }

    fun setCardholderName(value: String?) {
        // For example, setCardholderName(null) stores a name of "" and keeps the other card
        // fields.
        cardData.value = cardData.value?.copy(name = value.orEmpty())
    }

    fun setCardNumber(value: String?) {
        cardData.value = cardData.value?.copy(cardNumber = value.orEmpty())
    }

    fun setExpiryDate(value: String?) {
        cardData.value = cardData.value?.copy(expDate = value.orEmpty())
    }

    fun setCvv(value: String?) {
        cardData.value = cardData.value?.copy(cvv = value.orEmpty())
    }

    fun setAddress(value: String?) {
        addressData.value = addressData.value?.copy(address = value.orEmpty())
    }

    fun setAddress2(value: String?) {
        addressData.value = addressData.value?.copy(address2 = value.orEmpty())
    }

    fun setCity(value: String?) {
        addressData.value = addressData.value?.copy(city = value.orEmpty())
    }

    fun setRegion(value: String?) {
        addressData.value = addressData.value?.copy(region = value.orEmpty())
    }

    fun setPostalCode(value: String?) {
        addressData.value = addressData.value?.copy(postalCode = value.orEmpty())
    }

    fun setCountry(value: String?) {
        addressData.value = addressData.value?.copy(country = value.orEmpty())
    }

    /**
     * A missing cardData value reaches each check as null and is reported as EMPTY.
     */
    fun validateCardDetails() {
        cardValidity.setValue(
            CardDetailsState(
                name = validateCardholderName(cardData.value?.name),
                cardNumber = validateCardNumber(cardData.value?.cardNumber),
                cvv = validateCvv(cardData.value?.cvv),
                expDate = validateExpiryDate(cardData.value?.expDate)
            )
        )
    }

    /**
     * address2 and region are never checked, and country is always VALID whatever was entered.
     */
    fun validateAddressDetails() {
        addressValidity.setValue(
            BillingAddressState(
                address = validateRequired(addressData.value?.address),
                city =validateRequired(addressData.value?.city),
                postalCode = validatePostcode(addressData.value?.postalCode),
                country = FieldValidity.VALID
            )
        )
    }

    /**
     * Only checks that a name is present; any non-empty text is valid.
     */
    private fun validateCardholderName(value: String?): FieldValidity {
        return when {
            value.isNullOrEmpty() -> FieldValidity.EMPTY
            else -> FieldValidity.VALID
        }
    }

    /**
     * The empty check comes first, so "" gives EMPTY, not INVALID; a non-empty number that fails
     * isValidCardNumber gives INVALID.
     */
    private fun validateCardNumber(value: String?): FieldValidity {
        return when {
            value.isNullOrEmpty() -> FieldValidity.EMPTY
            !isValidCardNumber(value) -> FieldValidity.INVALID
            else -> FieldValidity.VALID
        }
    }

    private fun validateCvv(value: String?): FieldValidity {
        return when {
            value.isNullOrEmpty() -> FieldValidity.EMPTY
            !isValidCvv(value) -> FieldValidity.INVALID
            else -> FieldValidity.VALID
        }
    }

    private fun validateExpiryDate(value: String?): FieldValidity {
        return when {
            value.isNullOrEmpty() -> FieldValidity.EMPTY
            !isValidExpirationDate(value) -> FieldValidity.INVALID
            else -> FieldValidity.VALID
        }
    }

    /**
     * Postcodes go through isValidCode after the same empty check as the other fields.
     */
    private fun validatePostcode(value: String?): FieldValidity {
        return when {
            value.isNullOrEmpty() -> FieldValidity.EMPTY
            !isValidCode(value) -> FieldValidity.INVALID
            else -> FieldValidity.VALID
        }
    }

    private fun validateRequired(value: String?): FieldValidity {
        return when {
            value.isNullOrEmpty() -> FieldValidity.EMPTY
            else -> FieldValidity.VALID
        }
    }

    /**
     * All fields default to EMPTY, so BillingAddressState() has isValid false.
     */
    data class BillingAddressState(
        val address: FieldValidity = FieldValidity.EMPTY,
        val city: FieldValidity = FieldValidity.EMPTY,
        val postalCode: FieldValidity = FieldValidity.EMPTY,
        val country: FieldValidity = FieldValidity.EMPTY
    ) {
        /**
         * Declared in the body, so it is worked out once per instance and is not part of equals,
         * hashCode or copy's parameters. For example, address, city and country VALID with
         * postalCode INVALID gives false.
         */
        val isValid = address == FieldValidity.VALID &&
                city == FieldValidity.VALID &&
                postalCode == FieldValidity.VALID &&
                country == FieldValidity.VALID
    }

    data class CardDetailsState(
        val name: FieldValidity = FieldValidity.EMPTY,
        val cardNumber: FieldValidity = FieldValidity.EMPTY,
        val cvv: FieldValidity = FieldValidity.EMPTY,
        val expDate: FieldValidity = FieldValidity.EMPTY
    ) {
        /**
         * Needs all four fields VALID; a single EMPTY field, such as cvv, makes it false.
         */
        val isValid = name == FieldValidity.VALID &&
                cardNumber == FieldValidity.VALID &&
                cvv == FieldValidity.VALID &&
                expDate == FieldValidity.VALID
    }
}
