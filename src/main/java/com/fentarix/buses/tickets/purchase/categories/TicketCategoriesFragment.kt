/*
 * Shows the ticket categories list and turns its taps into purchase steps. On activity creation it
 * hands the journey id to the view model and wires the adapter and its click listeners. It then
 * observes three view model streams: list state, which drives the loading, error and list views,
 * and category and product events, which each open the next screen for a result. Row quantity and
 * price callbacks run the base class handling first, then add or remove a ticket in the view
 * model.
 */
package com.fentarix.buses.tickets.purchase.categories

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.fentarix.buses.common.util.recycler.ItemClickListener
import com.fentarix.buses.tickets.purchase.base.BaseProductPurchaseFragment
import com.fentarix.buses.tickets.purchase.base.CategoryPurchaseParameter
import com.fentarix.buses.tickets.purchase.base.ProductPurchaseParameter
import com.fentarix.buses.tickets.purchase.products.TicketsProductsActivity
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo.ZoneOptionsInfoActivity
import com.fentarix.buses.tickets.purchase.zones.selectzone.SelectZoneActivity
import com.goeastanglia.bus.R
import com.google.android.gms.maps.GoogleMap

internal class TicketCategoriesFragment : BaseProductPurchaseFragment<TicketCategoriesViewModel>(),
    TicketCategoriesAdapter.CategoryListener {

    /**
     * Calls the base handler first, then removes the ticket at that row position from the view
     * model; the increment and select hooks below add one the same way.
     */
    override fun onDecrement(position: Int) {
        super.onDecrement(position)
        viewModel.removeTicket(position)
    }

    override fun onIncrement(position: Int) {
        super.onIncrement(position)
        viewModel.addTicket(position)
    }

    override fun onSelect(position: Int) {
        super.onSelect(position)
        viewModel.addTicket(position)
    }

    /**
     * The switch state goes straight to the view model; any redraw of the list comes only through
     * the state observer below.
     */
    override fun onSwitchChecked(checked: Boolean) {
        viewModel.setFilterEnabled(checked)
    }

    /**
     * Each of these views is looked up on every access through requireView, so they may only be
     * read while the fragment's view exists.
     */
    override val summaryContainer: ViewGroup
        get() = requireView().findViewById(R.id.btn_cart)

    override val priceView: TextView
        get() = requireView().findViewById(R.id.cart_price)

    override val countView: TextView
        get() = requireView().findViewById(R.id.cart_quantity)

    override val toolbar: Toolbar
        get() = requireView().findViewById(R.id.toolbar)

    private val recyclerView: RecyclerView
        get() = requireView().findViewById(R.id.recycler_view)
    private val loadingView: View
        get() = requireView().findViewById(R.id.loading_view)
    private val errorView: View
        get() = requireView().findViewById(R.id.error_view)

    override val mapOverlay: View? = null

    // -1 marks a missing journey id
    private val journeyId: Int? by lazy {
        // For example, createWithArguments with no journeyId leaves the key out, getInt returns
        // -1, and takeUnless turns that into null; a stored id of -1 would also read as null.
        arguments?.getInt("journeyId", -1)?.takeUnless { it == -1 }
    }

    private lateinit var adapter: TicketCategoriesAdapter

    override val layoutId: Int = R.layout.fragment_ticket_categories
    override val viewModelClass: Class<TicketCategoriesViewModel> =
        TicketCategoriesViewModel::class.java

    override fun attachMap(map: GoogleMap) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Set before the observers below are registered.
        viewModel.setJourneyId(journeyId)

        // Only an explicit true hides the icon; a missing argument reads as false.
        if (arguments?.getBoolean("hideToolbarNavigationIcon") == true) {
            toolbar.navigationIcon = null
        }

        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        val context = requireContext()

        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = TicketCategoriesAdapter(requireContext(), this)
        recyclerView.adapter = adapter
        // Whole-row taps on either category holder start category or product selection; the
        // browse-all row falls back to an empty label when its categoryLabel is null.
        adapter.setOnItemClickListener(object : ItemClickListener<ViewHolder> {
            override fun onItemClick(holder: ViewHolder) {
                when (holder) {
                    is CategoryViewHolder2 -> viewModel.selectCategoryOrProduct(
                        holder.lastItem.categoryId,
                        holder.lastItem.label
                    )

                    is CategoryViewHolder -> viewModel.selectCategoryOrProduct(
                        holder.lastItem.categoryId,
                        holder.lastItem.categoryLabel ?: ""
                    )
                }
            }
        })
        // Taps on the view with id root inside a promoted ticket row open zone option info for
        // that ticket's grouping, passing the journey and the row position.
        adapter.setOnItemClickListener(R.id.root, object : ItemClickListener<ViewHolder> {
            override fun onItemClick(holder: ViewHolder) {
                when (holder) {
                    is TicketCategoryViewHolder -> {
                        this@TicketCategoriesFragment.startActivityForResult(
                            ZoneOptionsInfoActivity.createIntent(
                                requireContext(),
                                holder.getGroupingId(),
                                true,
                                journeyId,
                                holder.itemPosition
                            ),
                            1
                        )
                    }

                }
            }
        })

        // The loading and error views each show only for their own state; the list is replaced
        // only on Success, so during Loading or Error the previous rows stay in the adapter.
        viewModel.getCategoriesState()
            .observe(viewLifecycleOwner, Observer { state ->
                loadingView.visibility = when (state) {
                    is TicketCategoriesState.Loading -> View.VISIBLE
                    else -> View.GONE
                }
                errorView.visibility = when (state) {
                    is TicketCategoriesState.Error -> View.VISIBLE
                    else -> View.GONE
                }
                when (state) {
                    is TicketCategoriesState.Success -> {
                        adapter.setItems(state.items)
                    }
                    else -> {}
                }
            })

        // Every screen opened from this fragment uses request code 1, so results cannot be told
        // apart by code.
        viewModel.getCategoryParameterEvents().observe(
            viewLifecycleOwner,
            Observer { cat: CategoryPurchaseParameter ->
                startActivityForResult(
                    SelectZoneActivity.createIntent(requireContext(), cat).apply {
                        // Assigning flags replaces any flags createIntent set on the intent.
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    },
                    1
                )
            }
        )

        // A new parameter is built so the fragment's own journeyId replaces the journey the event
        // carried, keeping its zone id and label.
        viewModel.getProductParameterEvents().observe(
            viewLifecycleOwner,
            Observer { location: ProductPurchaseParameter ->
                startActivityForResult(
                    TicketsProductsActivity.createIntent(
                        requireContext(),
                        ProductPurchaseParameter(location.zoneId, location.zoneLabel, journeyId)
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }, 1
                )
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The journeyId key is written only when an id is given.
         */
        fun createWithArguments(hideToolbarNavigationIcon: Boolean = false, journeyId: Int? = null): TicketCategoriesFragment {
            return TicketCategoriesFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("hideToolbarNavigationIcon", hideToolbarNavigationIcon)
                    if (journeyId != null) {
                        putInt("journeyId", journeyId)
                    }
                }
            }
        }

    }
}
