/*
 * Shows the contact screen, which opens an email to support and dials the support phone line only
 * while the line is open. The screen reads its data from ContactUsViewModel and observes its
 * availability flag. Each emission switches the open and closed labels, fills in the closing or
 * reopening time and rebuilds the call button's listener around that flag. Email subjects come
 * from the view model's list. The user picks one in a dialog when there are several, and every
 * message goes to the view model's supportEmail.
 */
package com.fentarix.buses.profile.contactus

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.ViewUtils
import app.util.findView
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.util.sendFeedbackEmail
import com.goeastanglia.bus.R
import com.google.android.material.snackbar.Snackbar

class ContactUsFragment : BaseViewModelFragment<ContactUsViewModel>() {

    // ====================================================================================
    // Views
    // ====================================================================================

    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val emailUsButton: TextView by findView(R.id.email_us)
    private val callUsButton: TextView by findView(R.id.call_us)
    private val openText: TextView by findView(R.id.call_status_open)
    private val closedText: TextView by findView(R.id.call_status_closed)
    private val closesAtText: TextView by findView(R.id.call_text_open)
    private val opensAtText: TextView by findView(R.id.call_text_closed)


    // ====================================================================================
    // BaseViewModelFragment
    // ====================================================================================

    override val layoutId: Int =
        R.layout.fragment_contact_us

    override val viewModelClass: Class<ContactUsViewModel> =
        ContactUsViewModel::class.java

    // ====================================================================================
    // LifeCycle
    // ====================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance, so the event is logged once even if the view
        // is destroyed and rebuilt.
        AnalyticsTracker.logEvent(AnalyticsEvent.PROFILE_CONTACT_US_SHOW)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back handling is passed to the host only when it is a ContactUsActivity; under any other
        // host the safe cast yields null and the tap does nothing.
        toolbar.setNavigationOnClickListener {
            (activity as? ContactUsActivity)?.onBackPressed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        emailUsButton.setOnClickListener { showEmailChooser() }
        // The observer is tied to the fragment's own lifecycle, and each value drives the labels,
        // the call action and the time text together.
        viewModel.availability.observe(this, Observer<Boolean> { isAvailable ->

            openText.visibility = ViewUtils.toVisibility(isAvailable)
            closesAtText.visibility = ViewUtils.toVisibility(isAvailable)
            closedText.visibility = ViewUtils.toVisibility(!isAvailable)
            opensAtText.visibility = ViewUtils.toVisibility(!isAvailable)

            val callUsClickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val number = viewModel.phoneNumber
                    // A missing configured number shows the generic error whether or not the line
                    // is open.
                    if (number == null) {
                        Snackbar.make(toolbar, R.string.call_us_error, Snackbar.LENGTH_SHORT).show()
                    } else {
                        if (isAvailable) {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:$number")
                            // Dialing starts only when some activity can handle ACTION_DIAL, so a
                            // device without a dialer gets a snackbar instead of an
                            // ActivityNotFoundException.
                            if (requireContext().packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                startActivity(intent)
                            } else {
                                Snackbar.make(toolbar, R.string.call_us_error, Snackbar.LENGTH_SHORT).show()
                            }
                        } else {
                            // Outside opening hours the number is not dialed; the longer snackbar
                            // explains that the line is unavailable.
                            Snackbar.make(toolbar, R.string.call_us_unavailable, Snackbar.LENGTH_LONG).show()
                        }
                    }
                }

            }

            callUsButton.setOnClickListener(callUsClickListener)

            // Only the label visible for the current state gets text; the hidden one keeps
            // whatever it held before.
            if (!isAvailable) {
                opensAtText.text = viewModel.getNextAvailableMessage()
            } else {
                closesAtText.text = viewModel.getClosesAtMessage()
            }
        })
    }

    private fun showEmailChooser() {
        // The view model's entries are used as subject lines, not recipients; every message goes
        // to supportEmail.
        var emails = viewModel.emails
        val defaultSubject = "Mobile app support request"
        var subject = defaultSubject

        if (emails.size > 0) {
            subject = emails.first()
        } else {
            // An empty list is replaced by a local one holding only the default subject, so the
            // branch below sends at once and the view model's list stays unchanged.
            emails = ArrayList()
            emails.add(subject)
        }

        // With exactly one entry, no dialog is shown; for example, the entry ["Billing"] sends a
        // mail with subject "Billing".
        if (emails.size == 1) {
            sendFeedbackEmail(
                requireContext(), subject,
                emailAddress = viewModel.supportEmail, toolbar = toolbar
            )
        } else {
            // Item 0 is preselected to match subject = emails.first(). Choosing an item overwrites
            // the captured subject, "Ok" sends with the current choice and "Cancel" only
            // dismisses.
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.fragment_contact_us_email_popup_title))
                .setSingleChoiceItems(emails.toTypedArray(), 0) { _, which ->
                    subject = emails[which]
                }
                .setPositiveButton("Ok") { _, _ ->
                    sendFeedbackEmail(
                        requireContext(), subject,
                        emailAddress = viewModel.supportEmail, toolbar = toolbar
                    )
                }
                .setNegativeButton("Cancel", null)
                .create()
            dialog.show()

        }
    }
}
