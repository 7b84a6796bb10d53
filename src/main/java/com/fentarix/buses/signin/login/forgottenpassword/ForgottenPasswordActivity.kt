package com.fentarix.buses.signin.login.forgottenpassword

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.fentarix.buses.common.base.SuccessActivity
import com.fentarix.buses.common.base.ViewModelActivity
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordStepViewModel.Step
import com.goeastanglia.bus.R

/**
 * The password reset: [ForgottenPasswordConfirmFragment] asks for the email and then the code
 * that was sent to it, [ForgottenPasswordFragment] for the new password. Started with the extra
 * "loading_label", the text of the success screen.
 */
class ForgottenPasswordActivity : ViewModelActivity<ForgottenPasswordStepViewModel>() {

    override fun getViewModelClass(): Class<ForgottenPasswordStepViewModel> =
        ForgottenPasswordStepViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        viewModel.step.observe(this, Observer { step ->
            when (step) {
                Step.NEW_PASSWORD -> showFragment(ForgottenPasswordFragment(), NEW_PASSWORD_TAG)
                else -> showFragment(ForgottenPasswordConfirmFragment(), CONFIRM_TAG)
            }
        })
    }

    /** A fragment already shown under [tag] is kept, with what was typed in it. */
    private fun showFragment(fragment: Fragment, tag: String) {
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .commit()
    }

    override fun onBackPressed() {
        // Back goes through the steps before it leaves the screen.
        if (!viewModel.back()) super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /** Called once the new password is saved: the success screen shows, then the login again. */
    fun finishReset() {
        startActivity(SuccessActivity.createIntent(this, intent.getStringExtra(LOADING_LABEL)))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    companion object {
        private const val LOADING_LABEL = "loading_label"
        private const val CONFIRM_TAG = "forgotten_password_confirm_fragment"
        private const val NEW_PASSWORD_TAG = "forgotten_password_fragment"
    }
}
