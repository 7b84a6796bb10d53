/*
 * Shows one purchased ticket in a map bottom sheet and lets the user activate it or buy more
 * tickets for its zone. onActivityCreated passes the zone and wallet item ids from the arguments
 * to TicketInfoViewModel, then observes its view state and error events. bindState turns each view
 * state into labels, visibility and an activation button. onMapReady separately observes zone data
 * to draw the zone map. The activation button opens a multi-activation or single-activation
 * dialog, and the single dialog reports back through onActivate. onStart reattaches this fragment
 * as the listener of a single-activation dialog found by its tag.
 */
package com.fentarix.buses.tickets.purchasedtickets.ticketinfo

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.common.core.Resource
import app.format.getActivationErrorMessage
import app.mapsheet.MapBottomSheetFragment
import app.ticket.zonemap.showZoneMap
import app.util.getErrorMessage
import app.util.findView
import app.util.formatCurrency
import app.util.showToast
import app.util.toVisibility
import app.util2.nowUtcLocalDateTime
import com.fentarix.buses.common.base.SnackbarFactory
import com.fentarix.buses.common.util.TicketIconView
import com.fentarix.buses.tickets.activation.factories.LocalActivateTicketUseCase
import com.fentarix.buses.tickets.activation.multiactivation.TicketMultiActivationFragment
import com.fentarix.buses.tickets.activation.singleactivation.TicketSingleActivationFragment
import com.fentarix.buses.tickets.purchase.base.ProductPurchaseParameter
import com.fentarix.buses.tickets.purchase.products.TicketsProductsActivity
import com.goeastanglia.bus.R
import com.google.android.gms.maps.GoogleMap
import org.threeten.bp.format.DateTimeFormatter

class TicketInfoFragment : MapBottomSheetFragment<TicketInfoViewModel>(),
    TicketSingleActivationFragment.ActivationListener {

    override val root: View by findView(R.id.root)
    private val scrollView: View by findView(R.id.scrollView)
    private val icon: TicketIconView by findView(R.id.icon)
    private val buyTicketButton: Button by findView(R.id.buy_ticket_button)
    private val activateTicketButton: Button by findView(R.id.activate_ticket_button)
    private val ticketProperties: TextView by findView(R.id.ticket_properties)
    private val validUntil: TextView by findView(R.id.valid_until)
    private val productDescription: TextView by findView(R.id.product_description_text)
    private val zoneTitle: TextView by findView(R.id.zone_title)
    private val whereTravelText: TextView by findView(R.id.where_travel_text)
    private val whenTravelText: TextView by findView(R.id.when_travel_text)
    private val mapContainer: View by findView(R.id.map)

    private val loadingView: View by findView(R.id.loading_view)
    private val errorView: View by findView(R.id.error_view)

    /**
     * Read lazily on first use, in onActivityCreated or the buy click. A missing argument throws,
     * so instances must come from newInstance.
     */
    private val parameter by lazy {
        arguments?.getParcelable<TicketInfoParameter>(ARG_TicketInfoParameter)
            ?: throw NullPointerException()
    }

    /**
     * Formats as 24-hour time, then day, abbreviated month name and four-digit year. No locale is
     * passed, so the month name follows the device's default locale.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(
        "HH:mm dd MMM yyyy"
    )

    companion object {
        // The same key serves as the Intent extra in TicketInfoActivity and as this fragment's
        // argument key.
        internal const val ARG_TicketInfoParameter = "parameter"

        fun newInstance(
            parameter: TicketInfoParameter
        ): TicketInfoFragment {
            return TicketInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_TicketInfoParameter, parameter)
                }
            }
        }
    }

    override val layoutId: Int = R.layout.fragment_ticket_info

    override val viewModelClass: Class<TicketInfoViewModel> = TicketInfoViewModel::class.java

    /**
     * Used as the anchor view for the generic error snackbar.
     */
    fun rootView() = root

    /**
     * With no map, zone observation never starts. The zone title and area text are set in the same
     * callback, so they also wait for a map.
     */
    override fun onMapReady(map: GoogleMap?) {
        super.onMapReady(map)

        if (map == null) return

        viewModel.zoneLiveData.observe(
            this,
            Observer { zoneWithMapData ->
                showZoneMap(
                    requireContext(),
                    map,
                    mapContainer,
                    zoneWithMapData.zoneMapData,
                    zoneWithMapData.categoryMapData
                )

                zoneTitle.text = zoneWithMapData.zone.label
                whereTravelText.text = zoneWithMapData.zone.areaDescription
            }
        )
    }

    /**
     * The three visibility lines show content, spinner or error view according to the Resource
     * subtype. Ticket details are bound only on Success.
     */
    private fun bindState(
        state: Resource<TicketInfoViewModel.ViewState>
    ) {
        val isSuccess = state is Resource.Success
        scrollView.visibility = isSuccess.toVisibility()
        loadingView.visibility = (state is Resource.Loading).toVisibility()
        errorView.visibility = (state is Resource.Error).toVisibility()

        if (isSuccess) {
            val viewState = (state as Resource.Success).data

            val passengerCount = viewState.passengersForPrimaryTicket
            // For example, 3 passengers give the prefix "3x " before the property label, while 1
            // passenger gives no prefix.
            val quantityPrefix = if (passengerCount > 1) "${passengerCount}x " else ""

            ticketProperties.text = quantityPrefix + getString(
                R.string.ticket_info_properties_label,
                viewState.passengerType.label,
                viewState.validityLabel,
                viewState.price.formatCurrency
            )

            val expiryDate = viewState.expiryDate.format(dateFormatter)
            // The branch order sets priority: gifted beats expired, and expired beats not
            // activated. For example, an unactivated ticket whose expiry is before the current UTC
            // time shows the expired text, not valid-until.
            validUntil.text = when {
                viewState.isGiftedAway -> {
                    getString(R.string.gift_ticket_ticket_gifted)
                }
                viewState.expiryDate.isBefore(nowUtcLocalDateTime()) -> {
                    getString(
                        R.string.purchased_tickets_text_expired_at,
                        expiryDate
                    )
                }
                !viewState.isActivated -> {
                    getString(
                        R.string.purchased_tickets_text_valid_until,
                        expiryDate
                    )
                }
                else -> {
                    getString(
                        R.string.purchased_tickets_text_expires_at,
                        expiryDate
                    )
                }
            }

            productDescription.text = viewState.productDescription
            whenTravelText.text = viewState.whenCanITravel

            icon.showTicketColor(viewState.ticketColor)
            icon.showIcon()

            // Carnet tickets are activated through the multi-activation dialog
            val isGroup = viewState.carnetId != null || viewState.isMultiActivation

            // The button is hidden for an activated single ticket, or when no tickets remain for
            // activation. For example, an activated carnet with 2 available keeps it, but an
            // unactivated ticket with 0 available hides it.
            activateTicketButton.visibility = (!(
                (viewState.isActivated && !isGroup) ||
                    viewState.availableTicketsForActivation <= 0
                )).toVisibility()

            // Carnets open the multi dialog by ticket id, and other multi-activation items open it
            // by wallet item id. Everything else gets the single dialog, whose tag must match the
            // lookup in onStart.
            activateTicketButton.setOnClickListener {
                if (viewState.carnetId != null) {
                    TicketMultiActivationFragment
                        .newTicketInstance(viewState.ticketId)
                        .show(fragmentManager!!, "TicketMultiActivationDialogFragment.tag")
                } else {
                    if (viewState.isMultiActivation) {
                        TicketMultiActivationFragment
                            .newWalletItemInstance(
                                viewState.walletItemId
                            )
                            .show(fragmentManager!!, "TicketMultiActivationDialogFragment.tag")
                    } else {
                        TicketSingleActivationFragment
                            .newInstance(
                                viewState.walletItemId
                            )
                            .apply { activationListener = this@TicketInfoFragment }
                            .show(fragmentManager!!, "TicketSingleActivationDialogFragment.tag")
                    }
                }
            }
        }
    }

    /**
     * Called by the single-activation dialog, and passes the chosen id to the view model.
     */
    override fun onActivate(ticketId: Int) {
        viewModel.activateTicket(ticketId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both ids come from the fragment arguments and are handed to the view model before its
        // state is observed.
        viewModel.setZoneId(parameter.zoneId)
        viewModel.setWalletItemId(parameter.walletItemId)

        viewModel.viewStateLiveData.observe(
            this,
            Observer { state ->
                bindState(state)
            }
        )

        // Opens the product list for this ticket's zone, then logs the buy event.
        buyTicketButton.setOnClickListener {
            val purchaseParameter = ProductPurchaseParameter(
                parameter.zoneId,
                parameter.zoneLabel
            )

            startActivity(
                TicketsProductsActivity.createIntent(
                    requireContext(),
                    purchaseParameter
                )
            )

            AnalyticsTracker
                .logEvent(AnalyticsEvent.TICKET_DETAILS_BUY_TICKETS)
        }

        // Activation errors get their own message as a toast, plus an analytics error log. Other
        // errors show their message as a toast if they have one, or else a generic snackbar on the
        // root view.
        viewModel.errorEvent.observe(this, Observer { error ->
            if (error is LocalActivateTicketUseCase.ActivationError) {
                val message = error.getActivationErrorMessage(requireContext())
                showToast(requireContext(), message)
                AnalyticsTracker.logError(AnalyticsEvent.WALLET_ACTIVATE_TICKET_ERROR, message)
            } else {
                val message = error.getErrorMessage()
                if (message != null) {
                    showToast(requireContext(), message)
                } else {
                    SnackbarFactory
                        .makeSnackbar(rootView(), R.string.error_text_generic)
                        .show()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged in onCreate, so the event fires each time the fragment is created, including
        // after recreation.
        AnalyticsTracker
            .logEvent(AnalyticsEvent.TICKET_DETAILS_SHOW)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onStart() {
        super.onStart()

        // The safe cast ignores a missing dialog or a fragment of another type under this tag.
        val singleActivationDialog = fragmentManager?.findFragmentByTag("TicketSingleActivationDialogFragment.tag")
            as? TicketSingleActivationFragment
        singleActivationDialog?.activationListener = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any tap on the root view closes the host activity.
        root.setOnClickListener {
            activity?.finish()
        }
    }
}
