/*
 * Shows a ticket category's zone options as a list in a bottom sheet over a map. The purchase
 * parameter arrives in the fragment arguments and is handed to ZoneOptionsViewModel in
 * onActivityCreated. From then on, zonesLiveData fills the adapter, and addressLiveData draws the
 * map once onMapReady gets a map. Tapping a zone opens ZoneOptionsInfoActivity for a result, and
 * an OK reply under request code 1 finishes the host activity with OK as well.
 */
package com.fentarix.buses.tickets.purchase.zones.info.zoneoptions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.findView
import app.ticket.zonemap.showZoneMap
import app.mapsheet.MapBottomSheetFragment
import com.fentarix.buses.common.util.recycler.ItemClickListener
import com.fentarix.buses.tickets.purchase.base.CategoryPurchaseParameter
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsListItem.ZoneOptionsItem
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo.ZoneOptionsInfoActivity
import com.goeastanglia.bus.R

/**
 * Shows the zone options of a ticket category as a list below a map.
 */
class ZoneOptionsFragment : MapBottomSheetFragment<ZoneOptionsViewModel>() {
    companion object {
        fun newInstance(parameter: CategoryPurchaseParameter): ZoneOptionsFragment =
            ZoneOptionsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("category_purchase_parameter", parameter)
                }
            }
    }

    /**
     * Arguments are read on first use; the !! throws if the fragment was created without
     * newInstance or its parameter.
     */
    private val parameter: CategoryPurchaseParameter by lazy {
        arguments?.getParcelable<CategoryPurchaseParameter>("category_purchase_parameter") !!
    }

    private lateinit var adapter: ZoneOptionsAdapter

    override val layoutId: Int = R.layout.fragment_zone_options
    override val viewModelClass: Class<ZoneOptionsViewModel> = ZoneOptionsViewModel::class.java
    override val bottomSheetPeekHeight: Int
        get() = R.dimen.zone_options_bottom_sheet_peek_height
    override val root: View by findView(R.id.root)

    private val mapContainer: View by findView(R.id.map)

    private val recyclerView: RecyclerView by findView(R.id.content_list)

    // lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.logEvent(AnalyticsEvent.TICKET_GROUP_INFORMATION_SHOW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap on the root view closes the whole host activity, not just the sheet.
        root.setOnClickListener { activity?.finish() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model keeps the latest parameter in a BehaviorSubject, so its subscriptions
        // receive it whenever they start.
        viewModel.setPurchaseParameter(parameter)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // also() stores the adapter in the lateinit field that the click listener and the observer
        // below depend on.
        recyclerView.adapter = ZoneOptionsAdapter(requireContext()).also { adapter = it }
        adapter.setOnItemClickListener(object : ItemClickListener<RecyclerView.ViewHolder> {
            override fun onItemClick(host: RecyclerView.ViewHolder) {
                if (host is ZoneOptionsViewHolder) {
                    val context = requireContext()
                    val action = ZoneOptionsInfoActivity.createIntent(context, host.zoneId, true, parameter.journeyId)
                    // Request code 1 must match the check in onActivityResult, or a confirmed zone
                    // will not close this screen.
                    startActivityForResult(action, 1)
                }
            }
        })
        // With no animator, rows are redrawn in place when DiffAdapter applies a new list.
        recyclerView.itemAnimator = null

        viewModel.zonesLiveData.observe(this, Observer { options ->
            adapter.storeItems(options
                .map { it.zoneWithMapData }
                .map { it.zone }
                .map { ZoneOptionsItem(it.zoneId, it.label, it.areaDescription, it.groupingDescription, it.position, it.zoneSvg, false) }
            )
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1 ends the screen, passing OK on to whoever started
        // the host activity.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    override fun onMapReady(map: com.google.android.gms.maps.GoogleMap?) {
        super.onMapReady(map)
        // Without a map, address data is never observed, so nothing is drawn.
        map ?: return

        // LiveData hands the latest MapData to a new observer, so a value posted before the map
        // was ready is still drawn.
        viewModel.addressLiveData.observe(this, Observer { data ->
            val context = requireContext()
            showZoneMap(context, map, mapContainer, data)
        })
    }
}
