/*
 * Lists the saved payment methods from the view model's ItemsState stream and lets the user make
 * one the default or remove it. Taps on rows reach onPaymentMethodClicked through the adapter's
 * click listener. Saving and deleting go to the view model while the adapter's busyToken marks the
 * row being changed, and each later Content state or error clears that marker. Google Pay rows,
 * with token GOOGLE_PAY_TOKEN, are handled on the phone without a request. When a refresh event
 * arrives, it is passed on to the host activity if that activity implements SelectionListener.
 */
package com.fentarix.buses.paymentmethods.editpaymentmethods

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.findView
import app.util.getErrorMessage
import com.fentarix.buses.common.util.recycler.ItemClickListener
import com.fentarix.buses.paymentmethods.BasePaymentFragment
import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodActivity
import com.fentarix.buses.paymentmethods.editpaymentmethods.adapter.PaymentMethodViewHolder
import com.fentarix.buses.paymentmethods.editpaymentmethods.adapter.PaymentMethodsAdapter
import com.goeastanglia.bus.R

/**
 * The saved payment methods. In select mode a tap makes the method the default one and returns to
 * the basket; otherwise a tap offers to make it the default or to remove it.
 */
class PaymentMethodsFragment : BasePaymentFragment<EditPaymentMethodsViewModel>() {

    override val layoutId: Int = R.layout.fragment_payment_methods
    override val viewModelClass: Class<EditPaymentMethodsViewModel> = EditPaymentMethodsViewModel::class.java

    private val rootView: View by findView(R.id.root)
    private val toolbar: Toolbar by findView(R.id.toolbar)
    private val message: TextView by findView(R.id.message)
    private val paymentMethodsList: RecyclerView by findView(R.id.payment_methods_list)
    private val loadingView: View by findView(R.id.loading_view)
    private val addPaymentMethodButton: View by findView(R.id.add_payment_method)

    override val progressView: View
        get() = loadingView

    /**
     * Read once, on first use. With no arguments, as when the fragment is built without
     * newInstance, the screen runs in edit mode.
     */
    private val selectMode by lazy { arguments?.getBoolean(ARG_SELECT_MODE) ?: false }

    /**
     * Created in onActivityCreated before any observer is registered, so the observers and click
     * handlers below can rely on it.
     */
    private lateinit var adapter: PaymentMethodsAdapter

    override fun getSnackbarAnchor(): View = rootView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        addPaymentMethodButton.setOnClickListener {
            startActivity(AddPaymentMethodActivity.newIntent(requireContext()))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = PaymentMethodsAdapter(requireContext())
        paymentMethodsList.layoutManager = LinearLayoutManager(requireContext())
        paymentMethodsList.adapter = adapter
        // Only holders that report enabled react to taps. The holder's checked flag is passed on
        // as isDefault, and it decides which dialog options appear.
        adapter.setOnItemClickListener(object : ItemClickListener<RecyclerView.ViewHolder> {
            override fun onItemClick(holder: RecyclerView.ViewHolder) {
                if (holder is PaymentMethodViewHolder && holder.enabled) onPaymentMethodClicked(holder.token, holder.checked)
            }
        })

        viewModel.getItems().observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is ItemsState.Loading -> showLoading()
                is ItemsState.Content -> {
                    hideLoading()
                    // Cleared before setItems, so the row that was changing loses its spinner once
                    // the reloaded list arrives.
                    adapter.busyToken = null
                    adapter.setItems(state.rows)
                }
            }
        })
        viewModel.getMessages().observe(viewLifecycleOwner, Observer {
            message.text = it
            // A null or empty message hides the banner instead of leaving an empty gap.
            message.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
        viewModel.getErrors().observe(viewLifecycleOwner, Observer {
            // The failed change is over, so its row's spinner goes before the error is shown.
            adapter.busyToken = null
            showError(it.getErrorMessage())
        })
        // A new default was set; in select mode the basket takes it from here.
        viewModel.getRefreshEvents().observe(viewLifecycleOwner, Observer {
            (activity as? SelectionListener)?.onSelectionConfirmed()
        })
    }

    private fun onPaymentMethodClicked(token: String, isDefault: Boolean) {
        // In select mode a tap skips the dialog and goes straight to making the method the
        // default.
        if (selectMode) {
            makeDefault(token)
            return
        }
        // The default method gets only Remove. For a non-default row, which 0 makes it the default
        // and which 1 removes it.
        val options = if (isDefault) {
            arrayOf(getString(R.string.common_label_remove))
        } else {
            arrayOf(getString(R.string.payment_methods_make_default), getString(R.string.common_label_remove))
        }
        // The chosen item is matched by its label text rather than its position, so one handler
        // serves both option lists.
        AlertDialog.Builder(requireContext())
            .setItems(options) { _, which ->
                if (options[which] == getString(R.string.common_label_remove)) remove(token) else makeDefault(token)
            }
            .show()
    }

    private fun makeDefault(token: String) {
        if (token == GOOGLE_PAY_TOKEN) {
            // Google Pay is kept on the phone, so making it the default needs no request.
            viewModel.refresh()
        } else {
            // Set before the request so the row shows its spinner at once. It stays until the next
            // Content state or error clears it.
            adapter.busyToken = token
            viewModel.savePaymentToken(token)
        }
    }

    private fun remove(token: String) {
        if (token == GOOGLE_PAY_TOKEN) {
            // Switching Google Pay off is local too; its row goes at once.
            viewModel.hideLoading()
            // Only the Google Pay row is filtered out of the adapter's current items; the heading,
            // the divider and the other rows stay as they are.
            adapter.setItems(adapter.getItems().filterNot { it is PaymentMethodItem.PaymentMethodRow && it.token == GOOGLE_PAY_TOKEN })
        } else {
            // Same busy marker as for making a method the default, cleared by the next Content
            // state or error.
            adapter.busyToken = token
            viewModel.deletePaymentMethod(token, false)
        }
    }

    /**
     * Implemented by the host activity to act once a new default is set. The safe cast means a
     * host without it simply ignores refresh events.
     */
    interface SelectionListener {
        fun onSelectionConfirmed()
    }

    companion object {
        private const val ARG_SELECT_MODE = "select_mode"
        private const val GOOGLE_PAY_TOKEN = "GOOGLE_PAY"

        /**
         * The only place ARG_SELECT_MODE is written, so it is the way to open the screen in select
         * mode.
         */
        fun newInstance(selectMode: Boolean): PaymentMethodsFragment = PaymentMethodsFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_SELECT_MODE, selectMode) }
        }
    }
}
