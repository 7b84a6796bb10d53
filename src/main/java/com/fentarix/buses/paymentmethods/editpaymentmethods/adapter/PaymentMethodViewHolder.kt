/*
 * Binds one payment method row into a RecyclerView item and exposes that row's token, enabled flag
 * and default flag for the adapter to read later. Selection changes only the background and icon.
 * The progress view shown by showProgress stays visible until the next bind hides it.
 */
package com.fentarix.buses.paymentmethods.editpaymentmethods.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.paymentmethods.editpaymentmethods.PaymentMethodItem
import com.goeastanglia.bus.R

class PaymentMethodViewHolder(
  itemView: View,
) : RecyclerView.ViewHolder(itemView) {
  private val label: TextView = itemView.findViewById(R.id.label)
  private val icon: ImageView = itemView.findViewById(R.id.icon)
  private val isDefault: ImageView = itemView.findViewById(R.id.is_default)
  private val progress: View = itemView.findViewById(R.id.progress)
  /**
   * Set only in bind, so reading it before the first bind throws
   * UninitializedPropertyAccessException.
   */
  lateinit var token: String
    private set
  var enabled: Boolean = false
    private set
  var checked: Boolean = false
    private set

  fun bind(
    item: PaymentMethodItem.PaymentMethodRow,
    isSelected: Boolean,
  ) {
    // Copies the row's default flag, not the isSelected argument, so checked tracks the default
    // method, not the highlighted row.
    checked = item.isDefault
    enabled = item.enabled
    token = item.token
    label.text = item.label
    itemView.setBackgroundColor(when {
      isSelected -> ContextCompat.getColor(itemView.context, R.color.whiteSmoke)
      else -> Color.WHITE
    })
    // A selected row shows the selection drawable in place of the method's own icon.
    icon.setImageResource(when {
      isSelected -> R.drawable.ic_selected
      else -> item.iconRes
    })
    // INVISIBLE rather than GONE keeps the marker's space, so labels line up across rows.
    isDefault.visibility = when (item.isDefault) {
      true -> View.VISIBLE
      else -> View.INVISIBLE
    }
    // Clears a progress view left by showProgress on a recycled holder.
    progress.visibility = View.GONE
  }

  fun showProgress() {
    progress.visibility = View.VISIBLE
  }
}
