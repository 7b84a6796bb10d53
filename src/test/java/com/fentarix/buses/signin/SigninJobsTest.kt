/*
 * Drives the sign-in, sign-up, account activation and password reset flows against the local
 * server, starting from the first sign-in screen built with Robolectric. Setup starts the server
 * and marks onboarding and the location prompt as already handled before that screen is built.
 * Tests then click through screens that TestHost.open builds from the intents the app starts.
 * Accounts are made beforehand through the app's own repository, and emailed codes are read back
 * from the server with lastCode. The helpers at the end type into fields, click views and find a
 * fragment's view by ID.
 */
package com.fentarix.buses.signin

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fentarix.buses.common.base.SuccessActivity
import com.fentarix.buses.navigation.NavigationActivity
import com.fentarix.buses.signin.firstsignin.FirstSigninActivity
import com.fentarix.buses.signin.login.CreateAccountFragment
import com.fentarix.buses.signin.login.LoginFragment
import com.fentarix.buses.signin.login.activateaccount.ActivateAccountActivity
import com.fentarix.buses.signin.login.addname.AddNameActivity
import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordActivity
import com.fentarix.domain.common.AppPreferences
import com.goeastanglia.bus.R
import com.google.android.material.textfield.TextInputLayout
import host.TestHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.LocalServer

/** Sign in, sign up, activation and forgotten password, from the first sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class SigninJobsTest {
    private lateinit var server: LocalServer
    /**
     * Controller of the first sign-in screen, kept so tests can pause, stop, restart and resume it
     * as a user leaving and returning would.
     */
    private lateinit var first: ActivityController<FirstSigninActivity>

    @Before
    fun setUp() {
        server = TestHost.start()!!
        // Both flags are written before the first screen is built, so it starts with them already
        // in place.
        AppPreferences(TestHost.app()).markOnboardingComplete()
        AppPreferences(TestHost.app()).hasShownAllowLocationView = true
        first = Robolectric.buildActivity(FirstSigninActivity::class.java).setup()
        // Clicks should go only to an enabled login button, so setup waits for it.
        TestHost.waitFor("the buttons") { first.get().findViewById<Button>(R.id.login).isEnabled }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun signInShowsTheServersMessageThenLandsOnNavigation() {
        // The account exists and is activated before the screen is used, so only the password
        // decides the outcome of the first attempt.
        register("ann@example.com", activate = true)
        val signin = choose(R.id.login)
        val page = signin.page<LoginFragment>()
        page.type(R.id.email_input, "ann@example.com")
        page.type(R.id.password_input, "Wrong-one1")
        page.click(R.id.continue_button)

        TestHost.waitFor("the error") { ShadowDialog.getLatestDialog() != null }
        // The wrong password brings a dialog whose message is the server's text, checked word for
        // word.
        assertEquals("The password you entered is incorrect", ShadowDialog.getLatestDialog().message())

        page.type(R.id.password_input, PASSWORD)
        page.click(R.id.continue_button)
        // A successful sign-in finishes the sign-in screen; restarting and resuming the first
        // screen is what makes it start the navigation screen, which is checked next.
        TestHost.waitFor("the sign-in screen to close") { signin.isFinishing }
        first.restart().resume()

        assertEquals(NavigationActivity::class.java.name, TestHost.nextStarted()!!.component!!.className)
    }

    @Test
    fun signUpThroughEveryStepThenActivateWithTheEmailedCode() {
        val page = choose(R.id.create_account).page<CreateAccountFragment>()
        page.type(R.id.email_input, "bob.stone@example.com")
        page.click(R.id.continue_button)
        val addName = TestHost.open(TestHost.nextStarted()!!)
        // The add-name step fills the names from the email: bob.stone gives the surname Stone
        // here, and the first name Bob is checked on the server at the end.
        assertEquals("Stone", addName.findViewById<EditText>(R.id.surname_input).text.toString())
        addName.click(R.id.continue_button)
        val password = TestHost.open(TestHost.nextStarted()!!)
        password.type(R.id.password_input, PASSWORD)
        password.click(R.id.continue_button)
        val preferences = TestHost.open(TestHost.nextStarted()!!)
        // Turning the marketing switch on is what the final check on marketingEmail expects.
        preferences.click(R.id.marketing_switch)
        preferences.click(R.id.continue_button)
        val terms = TestHost.open(TestHost.nextStarted()!!)
        terms.click(R.id.accept_terms_checkbox)
        terms.click(R.id.continue_button)

        val activate = TestHost.open(TestHost.nextStarted()!!)
        // The code is the one the server last mailed to this address, entered one character per
        // box.
        enterCode(activate, server.lastCode("bob.stone@example.com")!!)
        landsOnNavigation(activate)
        val user = server.accounts.byEmail("bob.stone@example.com")!!
        assertTrue(user.activated && user.marketingEmail && user.firstName == "Bob")
    }

    @Test
    fun signInAsksForActivationAndAResentCodeActivates() {
        // The account is left unactivated, so signing in brings a question dialog whose positive
        // button opens the activation screen.
        register("cat@example.com", activate = false)
        val page = choose(R.id.login).page<LoginFragment>()
        page.type(R.id.email_input, "cat@example.com")
        page.type(R.id.password_input, PASSWORD)
        page.click(R.id.continue_button)
        TestHost.waitFor("the activation question") { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val activate = TestHost.open(TestHost.nextStarted()!!)
        assertTrue(activate is ActivateAccountActivity)
        // On a phone with no mail app, "open mail app" says so instead of closing the app.
        shadowOf(TestHost.app()).checkActivities(true)
        activate.click(R.id.open_mail_app_button)
        TestHost.waitFor("the snackbar") { activate.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == TestHost.app().getString(R.string.error_text_generic) }

        activate.click(R.id.resend_code)
        // Resending must leave two mails in the outbox, and only the newest code is entered.
        TestHost.waitFor("a second code") { server.outbox("cat@example.com").size == 2 }
        enterCode(activate, server.lastCode("cat@example.com")!!)

        landsOnNavigation(activate)
        assertTrue(server.accounts.byEmail("cat@example.com")!!.activated)
    }

    @Test
    fun resetPasswordThenSignInWithTheNewOne() {
        register("dan@example.com", activate = true)
        val signin = choose(R.id.login)
        val page = signin.page<LoginFragment>()
        page.click(R.id.help_button)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 1, 1) }
        val reset = TestHost.open(TestHost.nextStarted()!!)
        assertTrue(reset is ForgottenPasswordActivity)

        reset.type(R.id.email_input, "dan@example.com")
        reset.click(R.id.continue_button)
        // All reset steps stay in one activity. The code field shows once the email is accepted,
        // and the new password field exists only after the code passes.
        TestHost.waitFor("the code step") { reset.findViewById<View>(R.id.code_layout)?.visibility == View.VISIBLE }
        reset.type(R.id.code_input, server.lastCode("dan@example.com")!!)
        reset.click(R.id.continue_button)
        TestHost.waitFor("the new password step") { reset.findViewById<View>(R.id.new_password_input) != null }
        reset.type(R.id.new_password_input, "Changed-99")
        reset.click(R.id.continue_button)
        // The success screen is only checked as started, not opened; the login page from before
        // the reset is still there to use.
        assertEquals(SuccessActivity::class.java.name, TestHost.nextStarted()!!.component!!.className)

        // Signing in on that earlier page with the new password, and seeing the screen finish,
        // proves the reset took effect on the server.
        page.type(R.id.email_input, "dan@example.com")
        page.type(R.id.password_input, "Changed-99")
        page.click(R.id.continue_button)
        TestHost.waitFor("the sign-in screen to close") { signin.isFinishing }
    }

    @Test
    fun emptyOrMalformedEmailIsRefusedOnTheScreen() {
        val signin = choose(R.id.login)
        val login = signin.page<LoginFragment>()
        login.type(R.id.password_input, PASSWORD)
        login.click(R.id.continue_button)
        // An empty email with a password filled in is refused with the email layout's error,
        // before anything reaches the server.
        assertEquals(signin.getString(R.string.login_error_empty_email), login.findViewById<TextInputLayout>(R.id.email_layout).error)

        // The create-account fragment is a page of the same sign-in activity, so it is used
        // directly without going back.
        val create = signin.page<CreateAccountFragment>()
        create.type(R.id.email_input, "bob.stone@example")
        create.click(R.id.continue_button)
        assertEquals(signin.getString(R.string.create_account_error_invalid_email), create.findViewById<TextInputLayout>(R.id.email_layout).error)
        // A short wait for any started screen finds none, showing that neither refusal moved on.
        assertNull(TestHost.nextStarted(500))
    }

    /** An account made through the app's own repository, then signed out again. */
    private fun register(email: String, activate: Boolean) {
        // The repository comes from the first screen, so the account goes through the same client
        // code and server the app uses.
        val accounts = first.get().accountRepository
        // blockingGet waits for sign-up to finish, so the activation mail is in the server's
        // outbox before lastCode reads it.
        accounts.signUp(email, PASSWORD, "Ann", "Walker", false, false, true).blockingGet()
        if (activate) accounts.activateAccount(server.lastCode(email)!!).blockingGet()
        // Logging out leaves an account with no session, so each test signs in itself.
        accounts.logout().blockingAwait()
        TestHost.waitFor("the buttons") { first.get().findViewById<Button>(R.id.login).isEnabled }
        // Any starts caused by signing up and out are dropped, so later nextStarted calls see only
        // what the test's own clicks start.
        shadowOf(TestHost.app()).clearNextStartedActivities()
    }

    /** Clicks a button of the first screen and opens what it starts, which covers the first screen. */
    private fun choose(button: Int): Activity {
        first.get().click(button)
        // Pausing and stopping the first screen matches it being covered by the screen that was
        // just started.
        first.pause().stop()
        return TestHost.open(TestHost.nextStarted()!!)
    }

    private fun enterCode(activate: Activity, code: String) {
        listOf(R.id.activation_code_first, R.id.activation_code_second, R.id.activation_code_third, R.id.activation_code_fourth)
            .forEachIndexed { i, id -> activate.type(id, code[i].toString()) }
        activate.click(R.id.continue_button)
    }

    /** The success screen shows and closes, also when the user leaves it and comes back; then the main screen opens. */
    private fun landsOnNavigation(activate: Activity) {
        val success = TestHost.nextStarted()!!
        assertEquals(SuccessActivity::class.java.name, success.component!!.className)
        // The success screen is taken through pause, stop, restart and resume before the wait,
        // proving it still closes after the user leaves and comes back.
        val shown = Robolectric.buildActivity(SuccessActivity::class.java, success).setup().pause().stop().restart().start().resume().get()
        TestHost.waitFor("the success screen to close") { shown.isFinishing }
        // Robolectric does not return results by itself, so the success screen's result code is
        // handed back to the activation screen, which then starts navigation.
        shadowOf(activate).receiveResult(success, shadowOf(shown).resultCode, null)
        assertEquals(NavigationActivity::class.java.name, TestHost.nextStarted()!!.component!!.className)
    }

    /**
     * Takes the first fragment of type F among the activity's fragments; it throws if there is
     * none or if its view is not yet created.
     */
    private inline fun <reified F : Fragment> Activity.page(): View =
        (this as FragmentActivity).supportFragmentManager.fragments.first { it is F }.requireView()

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Reads the text of the standard message view that an AlertDialog shows.
     */
    private fun android.app.Dialog.message() = findViewById<TextView>(android.R.id.message).text.toString()

    companion object {
        private const val PASSWORD = "Secret123!"
    }
}
