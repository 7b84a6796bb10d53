/*
 * Shows the signed-in user's name and e-mail, opens the change and info screens, and sends
 * marketing choices. Name and e-mail come from userLiveData, and the observer also keeps the name
 * parts in fields so the change name screen can start from them. The marketing switches reach the
 * view model only when the user presses them, so the observer can set a switch without sending the
 * value back.
 */
package com.fentarix.buses.profile.myaccount

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.util.findView
import app.util.getErrorMessage
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.profile.myaccount.changeemail.ChangeEmailActivity
import com.fentarix.buses.profile.myaccount.changename.ChangeNameActivity
import com.fentarix.buses.profile.myaccount.changepassword.ChangePasswordActivity
import com.fentarix.buses.profile.myaccount.infoactivities.AgeInfoActivity
import com.fentarix.buses.profile.myaccount.infoactivities.PromotionsInfoActivity
import com.fentarix.buses.profile.myaccount.infoactivities.TravelInfoActivity
import com.goeastanglia.bus.R

/**
 * The account's details, each opening its change screen, and the marketing choices.
 */
class MyAccountFragment : BaseViewModelFragment<MyAccountViewModel>() {

    override val layoutId: Int = R.layout.fragment_my_account
    override val viewModelClass: Class<MyAccountViewModel> = MyAccountViewModel::class.java

    private val root: View by findView(R.id.root)
    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val nameRow: View by findView(R.id.name_row)
    private val nameText: TextView by findView(R.id.name)
    private val emailRow: View by findView(R.id.email_row)
    private val emailText: TextView by findView(R.id.email)
    private val passwordRow: View by findView(R.id.password_row)
    private val emailMarketingSwitch: SwitchCompat by findView(R.id.email_marketing_switch)
    private val smsMarketingSwitch: SwitchCompat by findView(R.id.sms_marketing_switch)
    private val postMarketingSwitch: SwitchCompat by findView(R.id.post_marketing_switch)
    private val promotionsInfoRow: View by findView(R.id.promotions_info)
    private val travelInfoRow: View by findView(R.id.travel_info)
    private val ageInfoRow: View by findView(R.id.age_info)

    /**
     * Last values from userLiveData. They are null before the first user arrives, or when there is
     * none, and ChangeNameActivity then receives null extras.
     */
    private var firstName: String? = null
    private var lastName: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // Reads the fields at tap time, so it passes the latest name the observer saw.
        nameRow.setOnClickListener {
            startActivity(Intent(requireContext(), ChangeNameActivity::class.java)
                .putExtra(EXTRA_FIRST_NAME, firstName)
                .putExtra(EXTRA_LAST_NAME, lastName))
        }
        emailRow.setOnClickListener { startActivity(Intent(requireContext(), ChangeEmailActivity::class.java)) }
        passwordRow.setOnClickListener { startActivity(Intent(requireContext(), ChangePasswordActivity::class.java)) }
        promotionsInfoRow.setOnClickListener { startActivity(Intent(requireContext(), PromotionsInfoActivity::class.java)) }
        travelInfoRow.setOnClickListener { startActivity(Intent(requireContext(), TravelInfoActivity::class.java)) }
        ageInfoRow.setOnClickListener { startActivity(Intent(requireContext(), AgeInfoActivity::class.java)) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each switch sends only its own choice, and only when the user flips it.
        emailMarketingSwitch.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { button, checked ->
            if (button.isPressed) viewModel.setEmailMarketing(checked)
        })
        // Same pressed check as the e-mail switch, so only a user's flip is sent.
        smsMarketingSwitch.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { button, checked ->
            if (button.isPressed) viewModel.setSmsMarketing(checked)
        })
        postMarketingSwitch.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { button, checked ->
            if (button.isPressed) viewModel.setPostMarketing(checked)
        })

        // Each emission rebuilds the texts, and a null user leaves them empty.
        // emailMarketingSwitch is set only when isNewsAccepted is exactly true, and being set in
        // code rather than pressed, it sends nothing back. The SMS and post switches are never set
        // from user data.
        viewModel.userLiveData.observe(viewLifecycleOwner, Observer { optionalUser ->
            val user = optionalUser.value
            firstName = user?.firstName
            lastName = user?.lastName
            // trim drops the joining space when one part is empty; for example "Ann" and "" give
            // "Ann".
            nameText.text = user?.let { "${it.firstName} ${it.lastName}".trim() }
            emailText.text = user?.email
            // Only the e-mail choice is kept on the phone.
            emailMarketingSwitch.isChecked = user?.isNewsAccepted == true
        })

        viewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            // Falls back to the generic error text when the error gives no message.
            SnackbarFactory.makeSnackbar(root, it.getErrorMessage() ?: getString(R.string.error_text_generic)).show()
        })
    }

    companion object {
        // The keys ChangeNameActivity reads its extras under.
        private const val EXTRA_FIRST_NAME = "extra_first_name"
        private const val EXTRA_LAST_NAME = "extra_last_name"
    }
}
