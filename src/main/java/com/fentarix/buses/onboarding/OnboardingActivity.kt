/*
 * Shows the onboarding screen: a title built by StyledTextBuilder from the welcome text, with the
 * second welcome phrase passed to colorText in the primary colour, and a finish button. Pressing
 * the button records onboarding as complete through the view model, then opens SplashActivity and
 * closes this screen.
 */
package com.fentarix.buses.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.util.findView
import com.fentarix.buses.common.base.ViewModelActivity
import com.fentarix.buses.common.util.StyledTextBuilder
import com.fentarix.buses.splash.SplashActivity
import com.goeastanglia.bus.R

class OnboardingActivity : ViewModelActivity<OnboardingViewModel>() {

    override fun getViewModelClass(): Class<OnboardingViewModel> =
        OnboardingViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        val builder = StyledTextBuilder(getString(R.string.onboarding_welcome_to))
        builder.colorText(
            getString(R.string.onboarding_welcome_to_our_new_app),
            getColor(R.color.colorPrimary)
        )
        titleView.text = builder.getSpannable()

        finishButtonView.setOnClickListener {
            completeOnboarding()
        }
    }

    /**
     * The completion flag is written before navigating, and finish() removes this screen so Back
     * from the splash screen does not return here.
     */
    private fun completeOnboarding() {
        viewModel.markOnboardingComplete()
        startActivity(Intent(this, SplashActivity::class.java))
        finish()
    }

    /**
     * Both delegated views are only read inside onCreate, after setContentView has inflated the
     * layout that holds them.
     */
    private val titleView: TextView by findView(R.id.title)

    private val finishButtonView: View by findView(R.id.finish_btn)

    companion object {
        fun newIntent(context: Context) = Intent(context, OnboardingActivity::class.java)
    }
}
