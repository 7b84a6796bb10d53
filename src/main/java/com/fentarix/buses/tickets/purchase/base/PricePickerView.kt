/*
 * Quantity stepper for one ticket. bind shows it only when the ticket's total quantity is above
 * zero, displays that total, and sends plus and minus taps to a QuantityChangeListener with the
 * bound ticket id.
 */
package com.fentarix.buses.tickets.purchase.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.goeastanglia.bus.R

class PricePickerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyle) {

    private val quantityText: TextView
    private val plusContainer: ViewGroup
    private val minusContainer: ViewGroup

    var quantity: Int = 0
        private set
    var ticketId: Int? = null
        private set

    init {
        ViewGroup.inflate(context, R.layout.view_quantity_picker, this)
        quantityText = findViewById(R.id.quantity)
        plusContainer = findViewById(R.id.plus_container)
        minusContainer = findViewById(R.id.minus_container)
    }

    fun bind(pricePickerInfo: PricePickerInfo, clickListener: QuantityChangeListener) {
        // INVISIBLE keeps the view's layout space, so a row does not shift when the quantity drops
        // to zero.
        this.visibility = if (pricePickerInfo.totalQuantity > 0) View.VISIBLE else View.INVISIBLE
        ticketId = pricePickerInfo.ticketId
        // quantity keeps the non-discounted count, while the text below shows totalQuantity.
        quantity = pricePickerInfo.nonDiscountedQuantity
        quantityText.text = pricePickerInfo.totalQuantity.toString()
        plusContainer.setOnClickListener {
            // The ticket id is read at tap time, so a null id makes the tap do nothing.
            ticketId?.let { clickListener.onIncrement(it) }
        }
        minusContainer.setOnClickListener {
            ticketId?.let { clickListener.onDecrement(it) }
        }
    }

    interface QuantityChangeListener {
        fun onIncrement(ticketId: Int)
        fun onDecrement(ticketId: Int)
    }
}
