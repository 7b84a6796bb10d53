/*
 * Builds a plain-text send intent with the given subject and a body of the help description, a
 * blank line, and the getDeviceInfo output. It opens a chooser when some app can handle the
 * intent. Otherwise, or when no address is given, it shows an error snackbar on the toolbar
 * instead.
 */
package com.fentarix.buses.common.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.fentarix.buses.common.base.SnackbarFactory
import com.goeastanglia.bus.R

fun sendFeedbackEmail(context: Context, emailSubject: String, emailAddress: String?, toolbar: View) {
    if (emailAddress == null) {
        SnackbarFactory.makeSnackbar(toolbar,
            R.string.fragment_contact_us_email_error
        ).show()
        return
    }

    val emailIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        // EXTRA_EMAIL expects an array of recipients, even for a single address.
        putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        putExtra(Intent.EXTRA_TEXT, "${context.getString(R.string.help_email_description)}\n\n${getDeviceInfo()}")
    }
    // Resolving the intent first prevents startActivity from throwing ActivityNotFoundException on
    // devices with no mail-capable app.
    if (context.packageManager.resolveActivity(emailIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
        context.startActivity(Intent.createChooser(emailIntent,
            context.getString(R.string.fragment_contact_us_email_popup_helper)
        ))
    } else {
        SnackbarFactory.makeSnackbar(toolbar,
            R.string.fragment_contact_us_email_error
        ).show()
    }
}
