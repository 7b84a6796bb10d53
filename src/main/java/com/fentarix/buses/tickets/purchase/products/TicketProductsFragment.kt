/*
 * Shows the tickets of one zone as a list whose rows come from the view model, and lets the user
 * change basket quantities. newInstance must create it, because the ProductPurchaseParameter read
 * lazily from its arguments supplies the toolbar title, the journey and zone ids given to the view
 * model, and the ids for the info screen. onActivityCreated builds the adapter, then selects
 * journey and zone, then observes the rows. Basket taps go to the base class first and then to the
 * view model. A ticket tap opens ZoneOptionsInfoActivity for that ticket.
 */
package com.fentarix.buses.tickets.purchase.products

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.findView
import app.util.hide
import com.fentarix.buses.common.util.recycler.ItemClickListener
import com.fentarix.buses.tickets.purchase.base.BaseProductPurchaseFragment
import com.fentarix.buses.tickets.purchase.base.ProductPurchaseParameter
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo.ZoneOptionsInfoActivity
import com.goeastanglia.bus.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * The tickets of one zone for the chosen passenger type, with their quantities in the basket.
 */
class TicketProductsFragment : BaseProductPurchaseFragment<TicketProductsViewModel>(),
    TicketProductsAdapter.TicketClickListener {

    override val layoutId: Int = R.layout.fragment_ticket_products
    override val viewModelClass: Class<TicketProductsViewModel> = TicketProductsViewModel::class.java

    override val summaryContainer: ViewGroup by findView(R.id.btn_cart)
    override val countView: TextView by findView(R.id.cart_quantity)
    override val priceView: TextView by findView(R.id.cart_price)
    override val toolbar: Toolbar by findView(R.id.toolbar)
    override val mapOverlay: View by findView(R.id.map_container)

    private val collapsingToolbar: CollapsingToolbarLayout by findView(R.id.collapsing_toolbar)
    private val productsList: RecyclerView by findView(R.id.products_list)
    private val loadingView: View by findView(R.id.loading_view)

    /**
     * Set by newInstance; a fragment made any other way throws on first use.
     */
    private val parameter: ProductPurchaseParameter by lazy {
        // Lazy, so the bundle is read on first access, which is the toolbar title in
        // onActivityCreated, and that same instance serves every later click.
        arguments!!.getParcelable<ProductPurchaseParameter>(ARG_PRODUCT_PURCHASE_PARAMETER)!!
    }

    /**
     * Assigned in onActivityCreated before the row observer is registered, so setItems never runs
     * on an unassigned adapter.
     */
    private lateinit var adapter: TicketProductsAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        collapsingToolbar.title = parameter.zoneLabel

        // The fragment is passed as the adapter's TicketClickListener, so ticket and basket taps
        // in rows come back to the overrides below.
        adapter = TicketProductsAdapter(requireContext(), this)
        productsList.layoutManager = LinearLayoutManager(requireContext())
        productsList.adapter = adapter
        adapter.setOnItemClickListener(object : ItemClickListener<RecyclerView.ViewHolder> {
            override fun onItemClick(holder: RecyclerView.ViewHolder) {
                // The passenger row only offers a choice when the zone sells for several types.
                if (holder is PassengerTypePickerViewHolder && holder.hasMultipleChoices) {
                    showPassengerTypePicker()
                }
            }
        })

        // A journey narrows the list to the tickets valid for it; the zone drives list and map.
        viewModel.selectZone(parameter.journeyId)
        viewModel.selectZoneId(parameter.zoneId)

        // Every emission hides the loading view and replaces all rows, so the list always shows
        // the latest items from the view model.
        viewModel.observeLocation().observe(this, Observer { items ->
            loadingView.hide()
            adapter.setItems(items)
        })
    }

    /**
     * The zone map comes through the view model's map data, which the base class draws.
     */
    override fun attachMap(map: GoogleMap) {}

    /**
     * The dialog lists labels in the same order as passengerTypes, so the tapped index maps back
     * to that list: with two types, tapping the second row gives which = 1 and selects
     * passengerTypes[1].
     */
    private fun showPassengerTypePicker() {
        val passengerTypes = viewModel.getPassengerTypes()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.tickets_passenger_picker_title)
            .setItems(passengerTypes.map { it.label }.toTypedArray()) { _, which ->
                viewModel.selectPassengerType(passengerTypes[which])
            }
            .show()
    }

    /**
     * showSelectButton is false, so the sheet opens without its select button; position is sent as
     * the ticket id, and the result comes back under RC_TICKET_INFO.
     */
    override fun onTicketClick(position: Int) {
        // The adapter passes the ticket id; the sheet describes that ticket in this zone.
        startActivityForResult(
            ZoneOptionsInfoActivity.createIntent(requireContext(), parameter.zoneId, false, parameter.journeyId, position),
            RC_TICKET_INFO
        )
    }

    /**
     * The base class handles its part of the tap first; the view model then adds one of this
     * product, just as onIncrement does.
     */
    override fun onSelect(productId: Int) {
        super.onSelect(productId)
        viewModel.addTicket(productId)
    }

    override fun onIncrement(productId: Int) {
        super.onIncrement(productId)
        viewModel.addTicket(productId)
    }

    /**
     * Mirrors onIncrement: the base class goes first, then the view model removes one of this
     * product.
     */
    override fun onDecrement(productId: Int) {
        super.onDecrement(productId)
        viewModel.removeTicket(productId)
    }

    companion object {
        private const val ARG_PRODUCT_PURCHASE_PARAMETER = "product_purchase_parameter"
        private const val RC_TICKET_INFO = 2

        /**
         * This is the only place that stores the parameter under ARG_PRODUCT_PURCHASE_PARAMETER,
         * which the lazy parameter needs.
         */
        fun newInstance(parameter: ProductPurchaseParameter): TicketProductsFragment =
            TicketProductsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PRODUCT_PURCHASE_PARAMETER, parameter)
                }
            }
    }
}
