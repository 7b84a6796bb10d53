/*
 * Shows a confirmation naming the gift recipient, then closes the host activity after three
 * seconds with a fade transition. A caller creates it through newInstance, which stores the
 * recipient and quantity in the arguments bundle. onViewCreated reads those arguments back to
 * choose the singular or plural message. The delay starts in onStart and is cleared in onStop, so
 * leaving the screen before it fires cancels the finish, and coming back restarts the full three
 * seconds.
 */
package com.fentarix.buses.giftticket.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.core.CrashReporter
import com.fentarix.buses.giftticket.ParcelableRecipient
import com.goeastanglia.bus.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class GiftTicketSuccessFragment : Fragment() {

    /**
     * Looked up on every access through requireView, so it may only be read while the fragment's
     * view exists.
     */
    private val message get() = requireView().findViewById<TextView>(R.id.message)!!

    private val disposables = CompositeDisposable()

    companion object {

        // The keys written here must match the ones read back in onViewCreated.
        fun newInstance(recipient: ParcelableRecipient, quantity: Int): GiftTicketSuccessFragment {
            val fragment = GiftTicketSuccessFragment()
            val args = Bundle()
            args.putParcelable("recipient", recipient)
            args.putInt("quantity", quantity)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gift_ticket_success, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The activity is null-checked because the fragment may be detached when the timer fires;
        // errors are passed to CrashReporter.
        val disposable = Completable.complete()
                .delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Action {
                            activity?.finish()
                            activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                        },
                        Consumer<Throwable> {
                            CrashReporter.reportError(it)
                        }
                )
        disposables.add(disposable)
    }

    override fun onStop() {
        super.onStop()
        // clear rather than dispose keeps the container usable, so the next onStart can add a new
        // timer.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both non-null assertions throw if the fragment was created without the arguments that
        // newInstance sets.
        val recipient = arguments!!.getParcelable<ParcelableRecipient>("recipient")!!
        val quantity = arguments!!.getInt("quantity", 0)
        // A quantity of 1, or a missing value (which defaults to 0), gives the single-ticket
        // message; 2 or more gives the multiple-ticket one.
        message.text = if (quantity > 1) {
            getString(R.string.gift_ticket_multiple_sent_to, recipient.firstName)
        } else {
            getString(R.string.gift_ticket_sent_to, recipient.firstName)
        }
    }
}
