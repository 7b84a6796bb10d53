/*
 * Shows the details of one zone, and of one ticket product when a ticket id is given, in a bottom
 * sheet that also holds a map. newInstance stores the ids in the arguments, and the lazy
 * properties read them back. onCreate logs an analytics event that depends on whether a ticket id
 * is present. onActivityCreated asks the view model to load the details. Once the map is ready,
 * each productDetails update fills the views and draws the zone map. The select button opens the
 * product purchase screen for this zone.
 */
package com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.mapsheet.MapBottomSheetFragment
import app.ticket.zonemap.showZoneMap
import app.util.ViewUtils
import app.util.appendWithBullet
import app.util.findView
import app.util.formatCurrency
import com.fentarix.buses.common.util.TicketIconView
import com.fentarix.buses.tickets.purchase.base.ProductPurchaseParameter
import com.fentarix.buses.tickets.purchase.products.TicketsProductsActivity
import com.goeastanglia.bus.R
import com.google.android.gms.maps.GoogleMap

class ZoneOptionsInfoFragment : MapBottomSheetFragment<ZoneOptionsInfoViewModel>() {

    override val layoutId = R.layout.fragment_zone_options_info

    override val viewModelClass: Class<ZoneOptionsInfoViewModel> = ZoneOptionsInfoViewModel::class.java

    override val root: View by findView(R.id.root)

    private val icon: TicketIconView by findView(R.id.icon)

    private val title: TextView by findView(R.id.zone_title)

    private val subtitle: TextView by findView(R.id.zone_subtitle)

    private val ticketProductDescription: TextView by findView(R.id.zone_ticket_product_description)

    private val whereTravel: TextView by findView(R.id.zone_where_travel)
    private val whenTravel: TextView by findView(R.id.zone_when_travel)

    private val whenTravelTitle: TextView by findView(R.id.when_travel_title)

    private val selectButton: Button by findView(R.id.select_button)

    private val mapContainer: View by findView(R.id.map)

    /**
     * This id has no sentinel, so Bundle.getInt gives 0 when it is absent. arguments!! throws if
     * the fragment was not built with an arguments bundle.
     */
    private val zoneId by lazy { arguments!!.getInt("category_id") }

    // -1 marks an id that was not passed in the arguments
    private val ticketId by lazy { arguments!!.getInt("ticket_id", -1).takeUnless { it == -1 } }

    /**
     * Uses the same -1 sentinel as ticketId and is only passed on to the purchase screen.
     */
    private val journeyId by lazy { arguments!!.getInt("journey_id", -1).takeUnless { it == -1 } }

    override fun onMapReady(map: GoogleMap?) {
        super.onMapReady(map)
        // With no map the observer is never registered, so none of the views below are filled.
        if (map == null) return

        viewModel.productDetails.observe(this, Observer { e ->
            val (zoneWithMapData, product) = e
            val zone = zoneWithMapData.zone
            // A null product means zone-only details, so the icon comes from the zone SVG instead
            // of the ticket colour.
            if (product != null) {
                icon.showIcon()
                icon.showTicketColor(product.ticketColor)
            }
            else {
                icon.showSvgResult(zone.zoneSvg)
            }
            title.text = zone.label

            val subtitleText = buildString {
                appendWithBullet(product?.passengerLabel)
                appendWithBullet(product?.productLabel)
                appendWithBullet(product?.price?.formatCurrency)
            }
            subtitle.text = subtitleText
            // Each subtitle part comes from the product, so with no product the subtitle is shown
            // only if the built text is still non-empty.
            subtitle.visibility = ViewUtils.visibleOrInvisible(subtitle.text.isNotEmpty())

            // Falls back to the zone's grouping description when there is no product.
            ticketProductDescription.text = product?.description ?: zone.groupingDescription
            whereTravel.text = zone.areaDescription

            // For example, a null product gives a null value, so isNullOrEmpty is true and the
            // title is hidden.
            whenTravelTitle.visibility = if (product?.whenCanITravel.isNullOrEmpty()) View.GONE else View.VISIBLE

            whenTravel.text = product?.whenCanITravel

            ticketProductDescription.visibility = ViewUtils.visibleOrGone(ticketProductDescription.text.isNotEmpty())

            showZoneMap(requireContext(), map, mapContainer, zoneWithMapData.zoneMapData, zoneWithMapData.categoryMapData)
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null ticketId asks the view model for zone data only.
        viewModel.load(ZoneOptionsInfoParameter(zoneId, ticketId))
        selectButton.visibility = ViewUtils.visibleOrGone(arguments!!.getBoolean("show_select_button"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val event: AnalyticsEvent = if (ticketId == null) AnalyticsEvent.TICKET_OPTIONS_INFO_SHOW else AnalyticsEvent.TICKET_ITEM_SHOW
        AnalyticsTracker.logEvent(event)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectButton.setOnClickListener {
            val context = requireContext()

            // If the details have not loaded yet, the zone label in the parameter is null. The
            // request code is 1.
            startActivityForResult(
                TicketsProductsActivity.createIntent(
                    context,
                    ProductPurchaseParameter(zoneId, viewModel.productDetails.value?.zoneWithMapData?.zone?.label, journeyId)
                ),
                1
            )
        }

        // Tapping the root view closes the whole host activity, not only this sheet.
        root.setOnClickListener {
            activity?.finish()
        }
    }

    companion object {

        fun newInstance(categoryID: Int, showSelectButton: Boolean, journeyID: Int?, ticketID: Int?): ZoneOptionsInfoFragment =
            ZoneOptionsInfoFragment().apply {
                arguments = Bundle().apply {
                    putInt("category_id", categoryID)
                    // Null ids are left out, so the lazy getters read -1 back and turn it into
                    // null.
                    ticketID?.also { putInt("ticket_id", it) }
                    journeyID?.also { putInt("journey_id", it) }
                    putBoolean("show_select_button", showSelectButton)
                }
            }
    }
}
