/*
 * Collects a payment card's cardholder name, number, CVV and expiry date, either typed in or
 * filled from a card.io camera scan, and passes them to the hosting activity once
 * CardDetailsViewModel judges them valid. Each field's text watcher clears that field's error and
 * pushes the new text into the view model. The continue button runs validation, and the
 * cardValidity observer turns each field's FieldValidity into an error message or clears it.
 * Scanning first checks the camera permission, requesting it with code 1 if needed, then starts
 * the scan with code 400, and the scan result is written back into the same fields.
 */
package com.fentarix.buses.paymentmethods.addpaymentmethod.addcard

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import app.util.hideKeyboard
import app.util.findView
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.util.ExpiryDateInputFilter
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.common.util.PermissionHelper
import com.fentarix.buses.common.util.dateFormatter
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodCallbacks
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodViewModel
import com.goeastanglia.bus.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import org.threeten.bp.YearMonth

/**
 * Field values live in the view model's cardData rather than in the views, so they are restored
 * into the inputs each time the view is built.
 */
class CardDetailsFragment : BaseViewModelFragment<CardDetailsViewModel>() {

    companion object {
        fun newInstance(): CardDetailsFragment {
            return CardDetailsFragment()
        }
    }

    override val viewModelClass: Class<CardDetailsViewModel> = CardDetailsViewModel::class.java

    override val layoutId: Int = R.layout.fragment_add_card_details

    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val title: TextView by findView(R.id.title)

    private val nameLayout: TextInputLayout by findView(R.id.name_layout)
    private val nameInput: TextInputEditText by findView(R.id.name_input)

    private val cardNumberLayout: TextInputLayout by findView(R.id.number_layout)
    private val cardNumberInput: TextInputEditText by findView(R.id.number_input)

    private val cvvLayout: TextInputLayout by findView(R.id.cvv_layout)
    private val cvvInput: TextInputEditText by findView(R.id.cvv_input)

    private val expDateLayout: TextInputLayout by findView(R.id.exp_date_layout)
    private val expDateInput: TextInputEditText by findView(R.id.exp_date_input)

    private val scanButton: View by findView(R.id.scan)
    private val continueButton: Button by findView(R.id.continue_button)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The validity is read right after validateCardDetails returns, so only a value the view
        // model sets during that call counts. The callbacks run only if the activity implements
        // AddPaymentMethodCallbacks, and cardData is then assumed non-null. The details are
        // delivered before the confirmation.
        continueButton.setOnClickListener {
            viewModel.validateCardDetails()
            if (viewModel.cardValidity.value?.isValid == true) {
                (activity as? AddPaymentMethodCallbacks)?.let {
                    it.onCardDetailsEntered(viewModel.cardData.value!!)
                    it.onCardDetailsConfirmed()
                }
            }
        }

        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        toolbar.setNavigationOnClickListener { view ->
            view.hideKeyboard()
            activity?.onBackPressed()
        }

        // Each field is handled on its own, so one submit can show several errors at once. Any
        // FieldValidity other than the three listed leaves that field's current error as it was.
        // The state itself is assumed never to be null.
        viewModel.cardValidity.observe(viewLifecycleOwner, Observer { state ->
            when (state!!.name) {
                FieldValidity.INVALID -> nameLayout.error = getString(R.string.add_credit_card_details_error_name_invalid)
                FieldValidity.EMPTY -> nameLayout.error = getString(R.string.add_credit_card_details_error_name_empty)
                FieldValidity.VALID -> nameLayout.error = null
                else -> {
                }
            }

            when (state.cardNumber) {
                FieldValidity.INVALID -> cardNumberLayout.error = getString(R.string.add_credit_card_details_error_number_invalid)
                FieldValidity.EMPTY -> cardNumberLayout.error = getString(R.string.add_credit_card_details_error_number_empty)
                FieldValidity.VALID -> cardNumberLayout.error = null
                else -> {
                }
            }

            when (state.cvv) {
                FieldValidity.INVALID -> cvvLayout.error = getString(R.string.add_credit_card_details_error_cvv_invalid)
                FieldValidity.EMPTY -> cvvLayout.error = getString(R.string.add_credit_card_details_error_cvv_empty)
                FieldValidity.VALID -> cvvLayout.error = null
                else -> {
                }
            }

            when (state.expDate) {
                FieldValidity.INVALID -> expDateLayout.error = getString(R.string.add_credit_card_details_error_exp_ate_invalid)
                FieldValidity.EMPTY -> expDateLayout.error = getString(R.string.add_credit_card_details_error_exp_date_empty)
                FieldValidity.VALID -> expDateLayout.error = null
                else -> {
                }
            }
        })

        // The saved value is restored before the watcher is attached, so restoring it neither
        // clears an error nor writes the same value back into the view model.
        nameInput.setText(viewModel.cardData.value?.name)
        nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Any edit clears this field's error at once, rather than waiting for the next
            // validation, and stores the raw text. A null sequence is passed on as null.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                nameLayout.error = null
                viewModel.setCardholderName(s?.toString())
            }
        })

        cardNumberInput.setText(viewModel.cardData.value?.cardNumber)
        cardNumberInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                cardNumberLayout.error = null
                viewModel.setCardNumber(s?.toString())
            }
        })

        // The CVV follows the same restore-then-watch order as the name and number fields.
        cvvInput.setText(viewModel.cardData.value?.cvv)
        cvvInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                cvvLayout.error = null
                viewModel.setCvv(s?.toString())
            }
        })

        // The filter is installed before the restored text is set, so that text also passes
        // through ExpiryDateInputFilter, as does any later typing or scan result.
        expDateInput.filters = arrayOf<InputFilter>(ExpiryDateInputFilter)
        expDateInput.setText(viewModel.cardData.value?.expDate)
        expDateInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                expDateLayout.error = null
                // The view model receives the text after filtering, in whatever form dateFormatter
                // and the filter produce, not as a YearMonth.
                viewModel.setExpiryDate(s?.toString())
            }
        })

        // Without the camera permission, the scan is deferred to onRequestPermissionsResult, which
        // matches this request by code 1.
        scanButton.setOnClickListener {
            if (PermissionHelper.hasPermission(requireActivity(), Manifest.permission.CAMERA))
                startCardScan()
            else
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    /**
     * The card.io extras make the scanner require expiry, cardholder name and CVV, read the expiry
     * from the card, and hide its logo. suppressManual keeps its own manual-entry screen out,
     * since this fragment already has the input fields.
     */
    private fun startCardScan() {
        val scanIntent = Intent(requireContext(), CardIOActivity::class.java)

        scanIntent.apply {
            putExtra("io.card.payment.requireExpiry", true)
            putExtra("io.card.payment.scanExpiry", true)
            putExtra("io.card.payment.requireCardholderName", true)
            putExtra("io.card.payment.requireCVV", true)
            putExtra("io.card.payment.guideColor", Color.GRAY)
            putExtra("io.card.payment.hideLogo", true)
            putExtra("io.card.payment.suppressManual", true)
            putExtra("io.card.payment.intentSenderIsPayPal", false)
        }

        // Code 400 is the only request code that onActivityResult acts on.
        startActivityForResult(scanIntent, 400)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // resultCode is not checked. A cancelled scan changes nothing only because it returns no
        // intent or no scanResult extra.
        if (requestCode == 400 && intent != null) {
            if (intent.hasExtra("io.card.payment.scanResult")) {
                val scanResult: CreditCard = intent
                        .getParcelableExtra("io.card.payment.scanResult")

                // The heading changes so the user checks the scanned values before continuing.
                title.setText(R.string.add_credit_card_details_verify_card)

                // Each setText runs that field's watcher, so scanned values reach the view model
                // and clear stale errors just as typing does.
                cardNumberInput.setText(scanResult.cardNumber)
                cvvInput.setText(scanResult.cvv)
                nameInput.setText(scanResult.cardholderName)
                // The scanned expiry year and month are written as text with dateFormatter.
                // Like the other fields, setText here runs the watcher, which clears the error and
                // updates the view model.
                expDateInput.setText(YearMonth.of(scanResult.expiryYear, scanResult.expiryMonth).format(dateFormatter))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the camera request with code 1 is handled. An empty grantResults, which occurs when the
     * request is interrupted, does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The permission is checked again before scanning, rather than relying only on the
                // grant result.
                if (PermissionHelper.hasPermission(requireActivity(), Manifest.permission.CAMERA))
                    startCardScan()
            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // After a denial, a dialog is shown only when the system will not show a
                // rationale, which normally means the permission has been denied for good. An
                // ordinary first denial shows nothing, and tapping scan asks again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(getString(R.string.add_card_camera_permission_title))
                        .setMessage(getString(R.string.add_card_camera_permission_description))
                    builder.setPositiveButton(getString(R.string.common_label_ok)) { dialog, _ -> dialog.dismiss() }
                    builder.show()
                }
            }
        }
    }
}
