/*
 * Shows the user's wallet tickets in a list driven by the view model's viewState, with toolbar
 * entries to refresh the wallet and to check the user before the cart. Each row callback from
 * TicketListAdapter opens an activation dialog, opens the gift or details screen, or passes a
 * value to the view model. Basket callbacks go to the base class and then add or remove one
 * ticket. The view model answers through observed streams: activation results, errors, refresh
 * failures and two events that open the ticket-buying screens for a result. The single-activation
 * dialog reports back through onActivate, and onStart reattaches it after recreation.
 */
package com.fentarix.buses.tickets.purchasedtickets

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.core.Resource
import app.format.ActivationState
import app.format.getActivationErrorMessage
import app.util.findView
import app.util.getErrorMessage
import app.util.showToast
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.giftticket.GiftTicketActivity
import com.fentarix.buses.tickets.activation.TicketActivationActivity
import com.fentarix.buses.tickets.activation.factories.LocalActivateTicketUseCase
import com.fentarix.buses.tickets.activation.multiactivation.TicketMultiActivationFragment
import com.fentarix.buses.tickets.activation.singleactivation.TicketSingleActivationFragment
import com.fentarix.buses.tickets.purchase.base.BaseProductPurchaseFragment
import com.fentarix.buses.tickets.purchase.base.CategoryPurchaseParameter
import com.fentarix.buses.tickets.purchase.categories.TicketCategoriesActivity
import com.fentarix.buses.tickets.purchase.zones.selectzone.SelectZoneActivity
import com.fentarix.buses.tickets.purchasedtickets.ticketinfo.TicketInfoActivity
import com.fentarix.buses.tickets.purchasedtickets.ticketinfo.TicketInfoParameter
import com.goeastanglia.bus.R
import com.google.android.gms.maps.GoogleMap
import org.threeten.bp.LocalDateTime

/**
 * The signed-in user's tickets: the ones to activate or show, and expired ones to buy again.
 */
class PurchasedTicketsFragment : BaseProductPurchaseFragment<PurchasedTicketsViewModel>(),
    TicketListAdapter.TicketListClickListener,
    TicketSingleActivationFragment.ActivationListener {

    override val layoutId: Int = R.layout.fragment_purchased_tickets
    override val viewModelClass: Class<PurchasedTicketsViewModel> = PurchasedTicketsViewModel::class.java

    override val summaryContainer: ViewGroup by findView(R.id.btn_cart)
    override val countView: TextView by findView(R.id.cart_quantity)
    override val priceView: TextView by findView(R.id.cart_price)
    override val toolbar: Toolbar by findView(R.id.toolbar)
    /**
     * This screen has no map overlay; the base class gets null here, and attachMap does nothing.
     */
    override val mapOverlay: View? = null

    /**
     * Anchor view for every snackbar this fragment shows.
     */
    private val root: View by findView(R.id.root)
    private val ticketsList: RecyclerView by findView(R.id.tickets_list)
    private val loadingView: View by findView(R.id.loading_view)
    private val errorView: View by findView(R.id.error_view)
    private val refreshingView: View by findView(R.id.refreshing_view)
    private val buyTicketsButton: View by findView(R.id.buy_tickets_button)

    private lateinit var adapter: TicketListAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The wallet is a tab, so there is nothing to go back to.
        toolbar.navigationIcon = null
        // Only the two handled items return true; any other id returns false, so the click is not
        // consumed.
        toolbar.inflateMenu(R.menu.menu_purchased_tickets)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.refresh_wallet -> {
                    viewModel.refreshWallet()
                    true
                }
                R.id.show_cart -> {
                    // The cart entry opens nothing itself; it only asks the view model to check
                    // whether the user is blocked.
                    viewModel.checkUserBlocked()
                    true
                }
                else -> false
            }
        }

        // The fragment is the adapter's TicketListClickListener, so every row tap lands in the
        // overrides under Ticket rows.
        adapter = TicketListAdapter(requireContext(), this)
        ticketsList.layoutManager = LinearLayoutManager(requireContext())
        ticketsList.adapter = adapter
        // Rows rebind every 10 seconds for their countdowns; item animations would flicker.
        ticketsList.itemAnimator = null

        // The button only asks the view model to load the ticket categories; it starts no screen
        // itself.
        buyTicketsButton.setOnClickListener { viewModel.loadTicketCategories() }

        // The loading and error views are each visible only in their own Resource state, so a
        // success hides both; the refreshing view follows isRefreshingData independently. Rows are
        // replaced only when dataOrNull gives a list; otherwise the adapter keeps its last rows,
        // e.g. behind the error view.
        viewModel.viewState.observe(this, Observer { state ->
            val result = state.ticketItemsResult
            loadingView.visibility = if (result is Resource.Loading) View.VISIBLE else View.GONE
            errorView.visibility = if (result is Resource.Error) View.VISIBLE else View.GONE
            refreshingView.visibility = if (state.isRefreshingData) View.VISIBLE else View.GONE
            result.dataOrNull?.let { adapter.setItems(it) }
        })

        // Any ActivationState other than these two leaves the screen as it is.
        viewModel.activateResults.observe(this, Observer {
            when (it) {
                is ActivationState.ShowTicketPayload ->
                    startActivity(TicketActivationActivity.createIntent(requireContext(), it.walletItemId))
                is ActivationState.Empty ->
                    SnackbarFactory.makeSnackbar(root, R.string.purchased_tickets_account_restricted).show()
            }
        })

        // Activation errors get their dedicated message. Any other error shows its own message as
        // a toast, or the generic snackbar when getErrorMessage returns null.
        viewModel.errors.observe(this, Observer { error ->
            if (error is LocalActivateTicketUseCase.ActivationError) {
                showToast(requireContext(), error.getActivationErrorMessage(requireContext()))
            } else {
                val message = error.getErrorMessage()
                if (message != null) {
                    showToast(requireContext(), message)
                } else {
                    SnackbarFactory.makeSnackbar(root, R.string.error_text_generic).show()
                }
            }
        })

        // A failed refresh only shows a snackbar; rows already on screen stay because setItems is
        // not called.
        viewModel.refreshFailures.observe(this, Observer {
            SnackbarFactory.makeSnackbar(root, R.string.purchased_tickets_refresh_failed).show()
        })

        // One category without promoted tickets goes straight to its zones.
        viewModel.selectZoneInfoEvents.observe(this, Observer {
            startActivityForResult(
                SelectZoneActivity.createIntent(requireContext(), CategoryPurchaseParameter(it.categoryId, it.categoryLabel)),
                RC_BUY_TICKETS
            )
        })

        // Both buying events start their screen for a result under the same RC_BUY_TICKETS request
        // code.
        viewModel.noTicketsEvents.observe(this, Observer {
            startActivityForResult(TicketCategoriesActivity.createIntent(requireContext()), RC_BUY_TICKETS)
        })
    }

    /**
     * Looked up by the same tag that onDateSelected shows the dialog under; the as? cast leaves
     * things unchanged when no such dialog is present.
     */
    override fun onStart() {
        super.onStart()
        // A dialog restored after recreation reports to this fragment again.
        (fragmentManager?.findFragmentByTag(TAG_SINGLE_ACTIVATION) as? TicketSingleActivationFragment)?.activationListener = this
    }

    /**
     * The wallet shows no map.
     */
    override fun attachMap(map: GoogleMap) {}

    /**
     * Activation itself happens in the view model, which is given the wallet item id exactly as
     * received.
     */
    override fun onActivate(walletItemId: Int) {
        viewModel.activateTicket(walletItemId)
    }

    // Ticket rows

    /**
     * Show ticket: only for an account that is not restricted, checked first.
     */
    override fun onSeatCountChanged(qty: Int) {
        // The count from the row is passed on as is; both the check and its outcome belong to the
        // view model.
        viewModel.checkUserEligibility(qty)
    }

    /**
     * Activate a single ticket: the dialog confirms and reports back through onActivate.
     */
    override fun onDateSelected(groupId: Int, dateTime: LocalDateTime) {
        // The listener is set here for the first showing; after recreation, onStart sets it again.
        TicketSingleActivationFragment.newInstance(groupId)
            .apply { activationListener = this@PurchasedTicketsFragment }
            .show(requireFragmentManager(), TAG_SINGLE_ACTIVATION)
    }

    /**
     * Activate a multi-activation ticket: the dialog picks how many passengers.
     */
    override fun onQuantityChanged(qty: Int) {
        // No listener is set on this dialog; it is shown under TAG_MULTI_ACTIVATION, which
        // onSortChanged also uses.
        TicketMultiActivationFragment.newWalletItemInstance(qty)
            .show(requireFragmentManager(), TAG_MULTI_ACTIVATION)
    }

    /**
     * Activate from a carnet: the dialog picks how many of its tickets.
     */
    override fun onSortChanged(isDepart: Int) {
        TicketMultiActivationFragment.newTicketInstance(isDepart)
            .show(requireFragmentManager(), TAG_MULTI_ACTIVATION)
    }

    /**
     * Gift the tickets of a row.
     */
    override fun onIdsSelected(ids: List<Int>) {
        startActivity(GiftTicketActivity.newIntent(requireContext(), ids))
    }

    /**
     * Ticket details: the wallet item, its zone and the zone's name.
     */
    override fun onProductSelected(groupId: Int, productComponentId: Int, attributes: String) {
        // The three values fill TicketInfoParameter by position: groupId becomes walletItemId,
        // productComponentId becomes zoneId, and attributes becomes zoneLabel.
        startActivity(TicketInfoActivity.createIntent(requireContext(), TicketInfoParameter(groupId, productComponentId, attributes)))
    }

    /**
     * Only the tickets valid for the active journey.
     */
    override fun onFilterChecked(filtersChecked: Boolean) {
        // The checkbox state goes to the view model's setRefreshing, true when the filter is
        // checked.
        viewModel.setRefreshing(filtersChecked)
    }

    /**
     * Show every expired ticket, not only the latest ones.
     */
    override fun onSelectionCleared() {
        // Handled as a refresh request to the view model; nothing in the list changes until
        // viewState emits again.
        viewModel.requestRefresh()
    }

    // Buying expired tickets again

    override fun onSelect(productId: Int) {
        // The base class goes first, then the view model adds one of this product to the basket;
        // onIncrement does the same.
        super.onSelect(productId)
        viewModel.addTicket(productId)
    }

    override fun onIncrement(productId: Int) {
        super.onIncrement(productId)
        viewModel.addTicket(productId)
    }

    override fun onDecrement(productId: Int) {
        super.onDecrement(productId)
        viewModel.removeTicket(productId)
    }

    companion object {
        private const val RC_BUY_TICKETS = 2
        /**
         * The single-activation tag is also how onStart finds a restored dialog.
         */
        private const val TAG_SINGLE_ACTIVATION = "TicketSingleActivationDialogFragment.tag"
        private const val TAG_MULTI_ACTIVATION = "TicketMultiActivationDialogFragment.tag"
    }
}
