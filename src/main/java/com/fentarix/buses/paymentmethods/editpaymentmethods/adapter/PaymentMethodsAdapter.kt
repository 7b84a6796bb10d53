/*
 * Maps the PaymentMethodItem list onto three view types: a header, one row per method and a
 * divider. Only rows are bound with data; the header and divider are static layouts. busyToken
 * overlays a progress spinner on the row with the matching token.
 */
package com.fentarix.buses.paymentmethods.editpaymentmethods.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.common.base.SimpleViewHolder
import com.fentarix.buses.common.util.recycler.DiffAdapter
import com.fentarix.buses.paymentmethods.editpaymentmethods.PaymentMethodItem
import com.goeastanglia.bus.R

class PaymentMethodsAdapter(context: Context) : DiffAdapter<RecyclerView.ViewHolder, PaymentMethodItem>(context) {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ROW = 1
        private const val TYPE_DIVIDER = 2
    }

    /**
     * The row whose change is in progress shows a spinner until the list reloads.
     */
    var busyToken: String? = null
        set(value) {
            field = value
            // Rebinds every row, so the previous busy row loses its spinner and the new one gains
            // it. Null matches no row, because row tokens are non-null.
            notifyDataSetChanged()
        }

    /**
     * The when over the sealed class is exhaustive, so a new item subclass won't compile until it
     * is given a view type here.
     */
    override fun getItemViewType(position: Int): Int = when (getItems()[position]) {
        is PaymentMethodItem.SectionHeader -> TYPE_HEADER
        is PaymentMethodItem.PaymentMethodRow -> TYPE_ROW
        is PaymentMethodItem.DividerItem -> TYPE_DIVIDER
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_HEADER -> SimpleViewHolder(inflater.inflate(R.layout.item_payment_methods_header, parent, false))
        TYPE_ROW -> PaymentMethodViewHolder(inflater.inflate(R.layout.item_payment_method, parent, false))
        else -> SimpleViewHolder(inflater.inflate(R.layout.view_divider, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PaymentMethodViewHolder) {
            val row = getItems()[position] as PaymentMethodItem.PaymentMethodRow
            holder.bind(row, false)
            // Checked on every bind after the row data is applied, so rebinding after a busyToken
            // change puts the spinner on the right row.
            if (row.token == busyToken) holder.showProgress()
        }
    }
}
