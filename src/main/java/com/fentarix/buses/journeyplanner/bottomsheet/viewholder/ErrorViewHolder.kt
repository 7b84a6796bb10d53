/*
 * Shows an error message in a list row and exposes its retry button so the caller can attach the
 * retry action.
 */
package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.common.util.errorMessageFor
import com.goeastanglia.bus.R

class ErrorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  private val messageView = view.findViewById<TextView>(R.id.error_message)
  private val retryButton = view.findViewById<Button>(R.id.retry_button)

  fun getRetryButton() = retryButton

  fun showError(throwable: Throwable, @StringRes errorCode: Int? = null) {
    // With no errorCode given, errorMessageFor receives R.string.search_error_text.
    messageView.text = errorMessageFor(
      throwable, itemView.context, errorCode ?: R.string.search_error_text
    )
  }
}
