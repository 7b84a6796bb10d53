/*
 * Shows the terms and conditions text from the shared view model's remote setting in a web view.
 * onCreate logs a show event. Once the activity exists, onActivityCreated renders the setting as
 * HTML, shows a snackbar when it is missing, and makes the toolbar's navigation icon trigger the
 * activity's back handling.
 */
package com.fentarix.buses.signin.login.termsandconditions.termsandconditionstext

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.findView
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.signin.login.termsandconditions.TermsAndConditionsViewModel
import com.goeastanglia.bus.R
import com.google.android.material.snackbar.Snackbar

class TermsAndConditionsTextFragment : BaseViewModelFragment<TermsAndConditionsViewModel>() {
    companion object {
        const val TAG = "TermsAndConditionsTextFragment"
    }

    override val viewModelClass: Class<TermsAndConditionsViewModel> = TermsAndConditionsViewModel::class.java
    override val layoutId: Int = R.layout.fragment_terms_and_conditions_webview

    private val webView by findView<WebView>(R.id.terms_and_conditions_webview)
    private val toolbar by findView<Toolbar>(R.id.toolbar)
    private val rootView by findView<ViewGroup>(R.id.root)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (viewModel.remoteSetting).let {
            // A null or empty setting shows a long snackbar. Any other value is rendered as inline
            // HTML rather than fetched as a URL, with no base URL for resolving relative links.
            when {
                null == it || it.isEmpty() -> Snackbar.make(rootView, getString(R.string.terms_and_conditions_error_no_url), Snackbar.LENGTH_LONG).show()
                else -> {
                    webView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
                }
            }

            // Runs after the branch above for every value, loading the same markup again, or an
            // empty page when the setting is null or empty.
            webView.loadDataWithBaseURL(null, if (TextUtils.isEmpty(it)) "" else it, "text/html", "UTF-8", null)
        }


        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.logEvent(AnalyticsEvent.PROFILE_TERMS_AND_CONDITIONS_SHOW)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
