/*
 * Shows the zones of one ticket category as a list and opens the product screen for a tapped zone.
 * The category parameter comes from the fragment arguments written by newInstance. The view model
 * is asked for zones in attachMap, and the observer set up in onActivityCreated fills the adapter,
 * hides the loading view and reveals the list and subtitle. The overridden properties hand the
 * cart summary views and the map container to the base fragment.
 */
package com.fentarix.buses.tickets.purchase.zones.selectzone

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.common.util.recycler.ItemClickListener
import com.fentarix.buses.tickets.purchase.base.BaseProductPurchaseFragment
import com.fentarix.buses.tickets.purchase.base.CategoryPurchaseParameter
import com.fentarix.buses.tickets.purchase.base.ProductPurchaseParameter
import com.fentarix.buses.tickets.purchase.products.TicketsProductsActivity
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsListItem
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsViewHolder
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsActivity
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsAdapter
import com.goeastanglia.bus.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.findView
import app.util.hide
import app.util.show
import app.ticket.zonemap.observe.TicketZoneObservables

class SelectZoneFragment : BaseProductPurchaseFragment<SelectZoneViewModel>() {

    private val showCartButton: ViewGroup by findView(R.id.btn_cart)
    private val cartPrice: TextView by findView(R.id.cart_price)
    private val cartQuantity: TextView by findView(R.id.cart_quantity)
    override val toolbar: Toolbar by findView(R.id.toolbar)
    private val loadingView: View by findView(R.id.loading_view)
    private val mapContainer: ViewGroup by findView(R.id.map_container)
    private val collapsingToolbarLayout: CollapsingToolbarLayout by findView(R.id.collapsing_toolbar)
    private val subtitle: TextView by findView(R.id.subtitle)
    private val zonesList: RecyclerView by findView(R.id.zones_list)
    private lateinit var adapter: ZoneOptionsAdapter

    /**
     * This is read once, on first use. newInstance always stores it, so an instance built another
     * way without that argument throws here.
     */
    private val parameter: CategoryPurchaseParameter by lazy {
        arguments!!.getParcelable<CategoryPurchaseParameter>(ARGUMENT_CATEGORY_PURCHASE)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading view stays up until the first zone list reaches the observer in
        // onActivityCreated.
        loadingView.show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        collapsingToolbarLayout.title = parameter.categoryLabel
        zonesList.layoutManager = LinearLayoutManager(requireContext())

        val zoneAdapter = ZoneOptionsAdapter(requireContext())
        zonesList.adapter = zoneAdapter
        zoneAdapter.setOnItemClickListener(object : ItemClickListener<RecyclerView.ViewHolder> {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder) {
                // Only zone rows open a product; clicks on any other holder type are ignored.
                if (viewHolder is ZoneOptionsViewHolder) {
                    openProduct(ProductPurchaseParameter(viewHolder.zoneId, viewHolder.zoneLabel))
                }
            }
        })
        // This is stored in the field so the zones observer refreshes the same adapter the list
        // shows.
        adapter = zoneAdapter
        arguments?.let {
            // The flag defaults to false in newInstance, so the navigation icon is kept unless a
            // caller asks otherwise.
            if (it.getBoolean(ARGUMENT_HIDE_TOOLBAR_NAVIGATION_ICON)) {
                toolbar.navigationIcon = null
            }
        }
        // Tapping the subtitle opens the zone options screen for the same category with request
        // code 1, the same code used when opening a product.
        subtitle.setOnClickListener { startActivityForResult(ZoneOptionsActivity.createIntent(requireContext(), parameter), 1) }

        viewModel.getZones().observe(this, Observer<List<TicketZoneObservables.ZoneOptionDetails>> {
            // Each delivery, including the first, swaps the loading view for the subtitle and the
            // list.
            loadingView.hide()
            subtitle.show()
            zonesList.show()
            // Each zone becomes a ZoneOptionsItem, and the whole list replaces the adapter's items.
            adapter.storeItems(it.map { it.zoneWithMapData.zone.let { zone -> ZoneOptionsListItem.ZoneOptionsItem(zone.zoneId, zone.label, zone.areaDescription, zone.groupingDescription, zone.position, zone.zoneSvg, false) } })
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.logEvent(AnalyticsEvent.TICKET_CATALOGUE_CATEGORY_SHOW)
    }

    override val layoutId = R.layout.fragment_select_zone

    override val viewModelClass: Class<SelectZoneViewModel> = SelectZoneViewModel::class.java

    /**
     * These overrides give the base fragment the cart button's price and count views, the map
     * container, and the cart button itself as the summary container.
     */
    override val priceView: TextView get() = cartPrice

    override val countView: TextView get() = cartQuantity

    override val mapOverlay: ViewGroup get() = mapContainer

    override val summaryContainer: ViewGroup get() = showCartButton

    override fun attachMap(map: GoogleMap) {
        // Zones are requested only once the base fragment supplies a map here, using the category
        // id and the optional journey id. Until then the loading view stays visible.
        viewModel.loadZones(parameter.categoryId, parameter.journeyId)
    }

    private fun openProduct(parameter: ProductPurchaseParameter) {
        startActivityForResult(TicketsProductsActivity.createIntent(requireContext(), parameter), 1)
    }

    companion object Factory {

        private const val ARGUMENT_CATEGORY_PURCHASE = "category_purchase_parameter"
        private const val ARGUMENT_HIDE_TOOLBAR_NAVIGATION_ICON = "hideToolbarNavigationIcon"

        /**
         * Stores the category parameter and the navigation-icon flag, which is false unless given,
         * in the arguments read by parameter and onActivityCreated.
         */
        fun newInstance(parameter: CategoryPurchaseParameter, hideToolbarNavigationIcon: Boolean = false) =
            SelectZoneFragment()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable(ARGUMENT_CATEGORY_PURCHASE, parameter)
                        putBoolean(ARGUMENT_HIDE_TOOLBAR_NAVIGATION_ICON, hideToolbarNavigationIcon)
                    }
                }
    }
}
