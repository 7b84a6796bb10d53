/*
 * Runs a three-step gift flow in one container: choose a recipient, confirm, then a success
 * screen. newIntent packs the wallet item ids as an int array, and they are passed into the first
 * two fragments. The fragments report back through the two listener interfaces, and each callback
 * swaps the container through showFragment. A tag lookup reuses an existing fragment. The first
 * screen is added only on a fresh start, because after recreation the fragment manager restores
 * whichever step was showing.
 */
package com.fentarix.buses.giftticket

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fentarix.buses.common.base.BaseActivity
import com.fentarix.buses.giftticket.addgiftrecipient.AddGiftRecipientFragment
import com.fentarix.buses.giftticket.confirmgiftrecipient.ConfirmGiftRecipientFragment
import com.fentarix.buses.giftticket.success.GiftTicketSuccessFragment
import com.goeastanglia.bus.R

class GiftTicketActivity : BaseActivity(),
    AddGiftRecipientFragment.RecipientListener,
    ConfirmGiftRecipientFragment.Listener {

    /**
     * The non-null assertion throws if the activity is started without this extra, so launch it
     * through newIntent.
     */
    private val walletItemIds by lazy { intent.getIntArrayExtra(EXTRA_WALLET_ITEM_IDS)!!.toList() }
    /**
     * Being lazy, the same instance is returned each time the add-recipient step is shown within
     * this activity instance.
     */
    private val addGiftRecipientFragment by lazy { AddGiftRecipientFragment.newInstance(walletItemIds) }

    // Reuses the fragment already registered under the tag, otherwise creates a new one.
    private fun showFragment(tag: String, provider: () -> Fragment): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        // The transaction is not added to the back stack, so each step replaces the previous one
        // outright.
        supportFragmentManager.beginTransaction()
            .replace(R.id.activity_container, fragment ?: provider(), tag)
            .commit()
        // Always true, and the callers shown here ignore the result.
        return true
    }

    private fun showAddGiftRecipientFragment() {
        showFragment(ADD_GIFT_RECIPIENT_FRAGMENT_TAG) { addGiftRecipientFragment }
    }

    override fun onRecipientSelected(recipient: ParcelableRecipient) {
        showFragment(CONFIRM_GIFT_RECIPIENT_FRAGMENT_TAG) {
            ConfirmGiftRecipientFragment.newInstance(walletItemIds, recipient)
        }
    }

    override fun onRecipientConfirmed(recipient: ParcelableRecipient, walletItemId: Int) {
        showFragment(GIFT_TICKET_SUCCESS_FRAGMENT_TAG) {
            GiftTicketSuccessFragment.newInstance(recipient, walletItemId)
        }
    }

    override fun onBackToAddRecipient() {
        showAddGiftRecipientFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_ticket)
        // A non-null bundle means the fragment manager has already restored the current step, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) showAddGiftRecipientFragment()
    }
    companion object {
        private const val EXTRA_WALLET_ITEM_IDS = "walletItemIds"
        private const val ADD_GIFT_RECIPIENT_FRAGMENT_TAG = "AddGiftRecipientFragment"
        private const val CONFIRM_GIFT_RECIPIENT_FRAGMENT_TAG = "ConfirmGiftRecipientFragment"
        private const val GIFT_TICKET_SUCCESS_FRAGMENT_TAG = "GiftTicketSuccessFragment"

        /**
         * The list becomes an IntArray because walletItemIds reads it back with getIntArrayExtra
         * under the same key.
         */
        fun newIntent(context: Context, ticketIds: List<Int>) =
            Intent(context, GiftTicketActivity::class.java).apply {
                putExtra(EXTRA_WALLET_ITEM_IDS, ticketIds.toIntArray())
            }
    }
}
