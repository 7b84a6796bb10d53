/*
 * Price badge for one ticket. It shows the price formatted as UK currency and reports taps as a
 * ticket selection.
 */
package com.fentarix.buses.tickets.purchase.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.goeastanglia.bus.R

import java.text.NumberFormat
import java.util.Locale

class PriceView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyle) {

    private val priceContainer: ViewGroup
    private val priceText: TextView

    init {
        ViewGroup.inflate(context, R.layout.view_price_badge, this)
        priceContainer = findViewById(R.id.price_layout)
        priceText = findViewById(R.id.price)
    }

    fun bind(pricePickerInfo: PricePickerInfo, clickListener: PriceSelectListener) {
        // This condition is the reverse of PricePickerView's: with the same info, the badge is
        // visible only when totalQuantity is zero or less, which is when the picker is hidden.
        this.visibility = if (pricePickerInfo.totalQuantity <= 0) View.VISIBLE else View.INVISIBLE
        // Formats with the UK currency format, so a price of 2.5 shows as £2.50.
        priceText.text = NumberFormat.getCurrencyInstance(Locale.UK).format(pricePickerInfo.price)
        priceContainer.setOnClickListener {
            // The id is captured from this bind call, and a later bind replaces the listener.
            clickListener.onSelect(pricePickerInfo.ticketId)
        }
    }

    interface PriceSelectListener {
        fun onSelect(ticketId: Int)
    }
}
