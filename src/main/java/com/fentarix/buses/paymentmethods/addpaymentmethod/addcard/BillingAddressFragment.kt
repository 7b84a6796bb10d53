/*
 * Collects a card's billing address and passes it to the hosting activity, using
 * CardDetailsViewModel to hold the field values and their validation state. Each text field is
 * first filled from addressData, then sends every edit back through the matching view model setter
 * and clears its own error. Continue asks the view model to validate, then reads addressValidity
 * at once; if the address is valid, the activity gets addressData and is told to submit. An
 * observer turns each checked field's FieldValidity into an error message. Country is picked from
 * a dialog and stored as an ISO code, while the label shows its UK English name.
 */
package com.fentarix.buses.paymentmethods.addpaymentmethod.addcard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.util.findView
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodCallbacks
import com.goeastanglia.bus.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

class BillingAddressFragment:
    BaseViewModelFragment<CardDetailsViewModel>() {

    override val layoutId: Int = R.layout.fragment_add_card_billing_address

    override val viewModelClass: Class<CardDetailsViewModel>
        = CardDetailsViewModel::class.java

    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val addressLayout: TextInputLayout by findView(R.id.address_layout)
    private val addressInput: TextInputEditText by findView(R.id.address_input)
    private val address2Layout: TextInputLayout by findView(R.id.address2_layout)
    private val address2Input: TextInputEditText by findView(R.id.address2_input)
    private val cityLayout: TextInputLayout by findView(R.id.city_layout)
    private val cityInput: TextInputEditText by findView(R.id.city_input)
    private val postalCodeLayout: TextInputLayout by findView(R.id.postal_code_layout)
    private val postalCodeInput: TextInputEditText by findView(R.id.postal_code_input)
    private val countryLayout: View by findView(R.id.country_layout)
    private val countryText: TextView by findView(R.id.country_text)
    private val continueButton: Button by findView(R.id.continue_button)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        continueButton.setOnClickListener {
            viewModel.validateAddressDetails()

            // The result is read straight from addressValidity.value, so this check sees fresh
            // state only if validateAddressDetails sets it before returning; a null value counts
            // as invalid.
            if (viewModel.addressValidity.value?.isValid == true) {
                val activity = activity

                // If the host activity does not implement AddPaymentMethodCallbacks, a valid tap
                // does nothing.
                if (activity is AddPaymentMethodCallbacks) {
                    // The !! throws if addressData holds no value, so the view model must have one
                    // by the time validation passes.
                    activity.setBillingAddress(viewModel.addressData.value!!)
                    activity.submit()
                }
            }
        }

        // Only address, city and postal code are mapped here; any other FieldValidity value leaves
        // that field's current error as it is.
        viewModel.addressValidity.observe(this, Observer {
            when (it.address) {
                FieldValidity.INVALID -> addressLayout.error = getString(R.string.add_credit_card_details_error_address_invalid)
                FieldValidity.EMPTY -> addressLayout.error = getString(R.string.add_credit_card_details_error_address_empty)
                FieldValidity.VALID -> addressLayout.error = null
                else -> {}
            }

            when (it.city) {
                FieldValidity.INVALID -> cityLayout.error = getString(R.string.add_credit_card_details_error_city_invalid)
                FieldValidity.EMPTY -> cityLayout.error = getString(R.string.add_credit_card_details_error_city_empty)
                FieldValidity.VALID -> cityLayout.error = null
                else -> {}
            }

            when (it.postalCode) {
                FieldValidity.INVALID -> postalCodeLayout.error = getString(R.string.add_credit_card_details_error_postal_code_invalid)
                FieldValidity.EMPTY -> postalCodeLayout.error = getString(R.string.add_credit_card_details_error_postal_code_empty)
                FieldValidity.VALID -> postalCodeLayout.error = null
                else -> {}
            }
        })

        // Text is set before each watcher is attached, so the prefill neither echoes back into the
        // view model nor clears errors.
        addressInput.setText(viewModel.addressData.value?.address)
        addressInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing on every keystroke hides a stale message until the next validation sets
                // one again.
                addressLayout.error = null
                viewModel.setAddress(s?.toString())
            }
        })
        address2Input.setText(viewModel.addressData.value?.address2)
        address2Input.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                address2Layout.error = null
                viewModel.setAddress2(s?.toString())
            }
        })
        cityInput.setText(viewModel.addressData.value?.city)
        cityInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                cityLayout.error = null
                viewModel.setCity(s?.toString())
            }
        })
        postalCodeInput.setText(viewModel.addressData.value?.postalCode)
        postalCodeInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                postalCodeLayout.error = null
                viewModel.setPostalCode(s?.toString())
            }
        })
        viewModel.addressData.value?.country?.let {
            // A stored code such as "FR" gives Locale("en", "FR"), whose UK display country is
            // "France".
            countryText.text = Locale(Locale.UK.language, it).getDisplayCountry(Locale.UK)
        }
        countryLayout.setOnClickListener {
            showCountryPicker()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showCountryPicker() {
        // countries and countryNames share one order, so the index of a tapped row also selects
        // the right code.
        val countries = Locale.getISOCountries().sortedWith(CountryNameComparator())
        val countryNames = countries.map { country ->
            Locale("", country).getDisplayCountry(Locale.UK)
        }.toTypedArray()
        val alertDialog = AlertDialog.Builder(requireContext())

        // which is the position of the tapped row in countryNames, used unchanged as the index
        // into countries.
        alertDialog.setItems(countryNames) { dialog, which ->
            val country = countries.elementAt(which)

            countryText.text = Locale("", country).getDisplayCountry(Locale.UK)
            viewModel.setCountry(country)

            dialog.dismiss()
        }

        val alert = alertDialog.create()

        alert.show()
    }
}
