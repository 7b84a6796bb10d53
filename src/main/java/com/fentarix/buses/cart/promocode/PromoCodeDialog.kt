package com.fentarix.buses.cart.promocode

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.fentarix.buses.cart.CartViewModel
import com.goeastanglia.bus.R

/**
 * Asks for a promo code and hands it to the basket.
 */
class PromoCodeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_promo_code, null)
        val input = view.findViewById<EditText>(R.id.promo_code_input)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.cart_add_promo_code)
            .setView(view)
            .setPositiveButton(R.string.promo_code_apply) { _, _ -> applyCode(input.text.toString()) }
            .setNegativeButton(R.string.common_label_cancel, null)
            .create()
    }

    /**
     * The basket fragment of the same activity made the view model, so the store hands that one
     * back without a factory.
     */
    private fun applyCode(code: String) {
        if (code.isBlank()) return
        ViewModelProviders.of(requireActivity())[CartViewModel::class.java].applyPromoCode(code)
    }
}
