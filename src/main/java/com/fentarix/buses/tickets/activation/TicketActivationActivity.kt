/*
 * Hosts the activation fragment for the wallet item id passed in the intent. While resumed, it
 * turns on NFC-A reader mode and skips the NDEF check, with a callback that does nothing. The
 * companion's createIntent writes the same "wallet_id" extra that onCreate reads.
 */
package com.fentarix.buses.tickets.activation

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import com.fentarix.buses.common.base.BaseActivity
import com.goeastanglia.bus.R

class TicketActivationActivity : BaseActivity(), NfcAdapter.ReaderCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        val walletItemId = intent.getIntExtra("wallet_id", -1)
        // -1 is both the default for a missing extra and the sentinel, so an intent without the id
        // stops the activity with an exception.
        if (walletItemId == -1) throw NullPointerException()

        val fragment = TicketActivationFragment.newInstance(walletItemId)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment, "ticket_activation_fragment")
            .commit()
    }

    override fun onResume() {
        super.onResume()
        val nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // getDefaultAdapter returns null on devices without NFC, so the safe call skips reader
        // mode there.
        nfcAdapter?.enableReaderMode(
            this,
            NfcAdapter.ReaderCallback { },
            NfcAdapter.FLAG_READER_NFC_A or
                    NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
            null
        )
    }

    override fun onTagDiscovered(tag: Tag?) {
    }

    companion object {
        fun createIntent(
            context: Context,
            walletItemId: Int
        ): Intent = Intent(context, TicketActivationActivity::class.java).putExtra("wallet_id", walletItemId)
    }
}
