/*
 * Builds and shows an alert dialog. Its positive button closes the dialog and starts a feedback
 * e-mail to the given support address; its negative button only closes it.
 */
package com.fentarix.buses.common.util

import android.content.Context
import android.view.ViewGroup
import com.goeastanglia.bus.R

/**
 * Shows a dialog saying that navigation is blocked, with an option to e-mail customer support.
 */
fun showNavigationBlockedDialog(context: Context, rootView: ViewGroup, customerSupportEmail: String) {
    val builder = androidx.appcompat.app.AlertDialog.Builder(context)
    builder.setTitle(context.getString(R.string.navigation_blocked_dialog_title))
    builder.setMessage(context.getString(R.string.navigation_blocked_dialog_message))
    builder.setPositiveButton(context.getString(R.string.navigation_blocked_dialog_support)) { dialog, _ ->
        dialog.dismiss()
        // The dialog is dismissed before the e-mail is started, and it reuses the login help
        // e-mail subject.
        sendFeedbackEmail(context, context.getString(R.string.login_need_help_email_subject), customerSupportEmail, rootView)
    }
    builder.setNegativeButton(context.getString(R.string.cancel), DismissClickListener)
    builder.show()
}
