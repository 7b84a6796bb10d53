/*
 * Feeds a RecyclerView with a mixed list of Diffable rows for journey-planner search and
 * favourites. getItemViewType maps each item's class to an int view type, createItemViewHolder
 * inflates a layout and holder for that type, and onBindViewHolder casts the item back and wires
 * clicks to a SearchResultsListener. Items arrive through storeItems, which hands them to
 * DiffAdapter's setItems, and every lookup reads the same items list by position. The three
 * mappings must stay in step: an item class with no type throws, a type with no holder throws, and
 * a holder bound to another item class fails its cast.
 */
package com.fentarix.buses.journeyplanner.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import core.transit.domain.favorites.FavoriteSource
import app.util2.MyPlacesTypeWithIndex
import app.core.ui.list.progress.ProgressViewHolder
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.common.base.SimpleViewHolder
import com.fentarix.buses.common.util.recycler.DiffAdapter
import com.fentarix.buses.journeyplanner.bottomsheet.viewholder.ActionViewHolder
import com.fentarix.buses.journeyplanner.bottomsheet.viewholder.AddressViewHolder
import com.fentarix.buses.journeyplanner.bottomsheet.viewholder.DepartureViewHolder
import com.fentarix.buses.journeyplanner.bottomsheet.viewholder.ErrorViewHolder
import com.fentarix.buses.journeyplanner.bottomsheet.viewholder.FavoriteAddressViewHolder
import com.fentarix.buses.journeyplanner.bottomsheet.viewholder.FavoriteStopViewHolder
import com.fentarix.buses.journeyplanner.bottomsheet.viewholder.HeaderViewHolder
import com.fentarix.buses.journeyplanner.bottomsheet.viewholder.MyPlacesViewHolder
import com.fentarix.buses.journeyplanner.bottomsheet.viewholder.RecentJourneyViewHolder
import com.fentarix.buses.journeyplanner.bottomsheet.viewholder.SearchableStopViewHolder
import com.fentarix.buses.journeyplanner.bottomsheet.viewholder.ShowMoreFavoritesViewHolder
import com.fentarix.domain.common.LatLng
import com.goeastanglia.bus.R

/**
 * View-type ids are matched only in the when blocks below, so they just need to be distinct; their
 * order and numeric gaps carry no meaning.
 */
private const val SEARCH_RESULT = 0
private const val ADDRESS = 1
private const val SECTION_HEADER = 2
private const val NO_RESULTS = 3
private const val ERROR = 7
private const val ERROR_SMALL = 8
private const val EMPTY_STATE = 9
private const val LOADING = 5
private const val EMPTY_RESPONSE = 6
private const val STOP_DEPARTURE = 4
private const val DIVIDER = 17
private const val FAVORITE_HEADER = 10
private const val FAVORITE_STOP = 11
private const val FAVORITE_ADDRESS = 12
private const val RECENT_JOURNEYS_HEADER = 14
private const val PREVIOUS_ROUTE_SEARCH = 15
private const val MY_PLACES_ROW = 16
private const val SHOW_MORE_FAVORITES = 13
private const val CURRENT_LOCATION = 18

class SearchResultsAdapter(
    private val clickListener: SearchResultsListener,
    context: Context
) : DiffAdapter<RecyclerView.ViewHolder, Diffable>(context) {

    /**
     * The adapter itself calls only onRetryClicked, onCurrentLocationClicked and
     * onChooseOnMapClicked; the other callbacks can only reach the holders that receive the
     * listener in their bind calls.
     */
    interface SearchResultsListener {
        fun onStopSelected(item: SearchableStopItem)
        fun onAddressSelected(item: SearchableAddressItem)
        fun onChooseOnMapClicked()
        fun onFavoriteStopSelected(item: FavoriteStopItem)
        fun onFavoriteAddressSelected(item: FavoriteAddressItem)
        fun onFavoriteAddressRemoved(item: FavoriteAddressItem)
        fun onAddFavoriteRequested(name: String)
        fun onShowMoreFavoritesClicked()
        fun onRecentSearchClicked(search: String)
        fun onNameEntered(name: String)
        fun onPlaceIdSelected(placeId: String)
        fun onLocationSelected(latLng: LatLng)
        fun onMapPositionSelected(place: FavoriteSource.PlaceSource)
        fun onRetryClicked()
        fun onSearchSubmitted(query: String)
        fun onRouteSearch(stopId: String?, journeyRef: String)
        fun onCurrentLocationClicked()
        fun onMyPlaceSelected(place: MyPlacesTypeWithIndex)
    }

    /**
     * Every branch inflates with attachToRoot false, because RecyclerView attaches the returned
     * view itself; item_search_result backs five different holder types.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            SEARCH_RESULT -> {
                SearchableStopViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
                )
            }
            ADDRESS -> {
                AddressViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
                )
            }
            // SectionHeaderItem rows get the choose-on-map layout; their click handler is attached
            // later in onBindViewHolder.
            SECTION_HEADER -> {
                SimpleViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search_choose_on_map, parent, false)
                )
            }
            NO_RESULTS -> {
                SimpleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_no_results, parent, false))
            }
            ERROR -> {
                ErrorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_results_error, parent, false))
            }
            ERROR_SMALL -> {
                ErrorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_results_error_small, parent, false))
            }
            // EmptyStateItem rows show the loading indicator; its loader is started on bind and
            // stopped on recycle.
            EMPTY_STATE -> {
                ProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading_indicator, parent, false))
            }
            // LoadingItem rows get a HeaderViewHolder on the header layout, and onBindViewHolder
            // has no HeaderViewHolder branch.
            LOADING -> {
                HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_header, parent, false))
            }
            // Reuses the no-results layout but sets the title once at creation, so recycled
            // holders of this type keep the empty-response wording without rebinding.
            EMPTY_RESPONSE -> {
                SimpleViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_no_results, parent, false)
                ).apply {
                    itemView.findViewById<TextView>(R.id.title).text =
                        itemView.context.getString(R.string.stop_details_empty_response_text)
                }
            }
            STOP_DEPARTURE -> {
                DepartureViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_stop_details_departure, parent, false)
                )
            }
            FAVORITE_HEADER -> {
                SimpleViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_header, parent, false)
                )
            }
            FAVORITE_STOP -> {
                FavoriteStopViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
                )
            }
            FAVORITE_ADDRESS -> {
                FavoriteAddressViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
                )
            }
            RECENT_JOURNEYS_HEADER -> {
                SimpleViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_recent_searches_header, parent, false)
                )
            }
            PREVIOUS_ROUTE_SEARCH -> {
                RecentJourneyViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
                )
            }
            // DividerItem rows show the no-recent-journeys layout.
            DIVIDER -> {
                SimpleViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_no_recent_journeys, parent, false)
                )
            }
            // SectionDividerItem rows map to this type, so they render as the show-more-favorites
            // button.
            SHOW_MORE_FAVORITES -> {
                ShowMoreFavoritesViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_show_more_favorites_button, parent, false)
                )
            }
            MY_PLACES_ROW -> {
                MyPlacesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_places_row, parent, false))
            }
            // CurrentLocationItem rows use ActionViewHolder, whose bind takes the item plus a
            // click lambda.
            CURRENT_LOCATION ->
                ActionViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_current_location, parent, false)
                )

            else -> throw IllegalStateException("View type not found: $viewType")
        }

    /**
     * Public entry point for new rows; it delegates straight to DiffAdapter's setItems.
     */
    fun storeItems(value: List<Diffable>) = setItems(value)

    /**
     * Counts the same items list that getItemViewType and onBindViewHolder index by position.
     */
    override fun getItemCount() = items.size

    /**
     * Classes are tested with is, so subclasses match too; BottomSheetErrorItem picks its type
     * from smallView, e.g. smallView = true gives ERROR_SMALL (8) and the small error layout. An
     * unmatched item throws instead of falling back to a default row.
     */
    override fun getItemViewType(position: Int): Int =
        when (val item = items[position]) {
            is SearchableStopItem -> SEARCH_RESULT
            is SearchableAddressItem -> ADDRESS
            is SectionHeaderItem -> SECTION_HEADER
            is NoResultsItem -> NO_RESULTS
            is BottomSheetErrorItem -> if (item.smallView) ERROR_SMALL else ERROR
            is StopDepartureItem -> STOP_DEPARTURE
            is FavoritesHeader -> FAVORITE_HEADER
            is FavoriteStopItem -> FAVORITE_STOP
            is FavoriteAddressItem -> FAVORITE_ADDRESS
            is SectionDividerItem -> SHOW_MORE_FAVORITES
            is RecentHeader -> RECENT_JOURNEYS_HEADER
            is RecentJourneyItem -> PREVIOUS_ROUTE_SEARCH
            // Bare names here are compared by equality with the item, so only those exact objects
            // reach these branches.
            EmptyStateItem -> EMPTY_STATE
            EmptyResponseItem -> EMPTY_RESPONSE
            LoadingItem -> LOADING
            DividerItem -> DIVIDER
            is MyPlacesItem -> MY_PLACES_ROW
            is CurrentLocationItem -> CURRENT_LOCATION
            else -> throw NoWhenBranchMatchedException("Could not find item at position $position")
        }

    /**
     * Each cast relies on getItemViewType and createItemViewHolder having paired this item's class
     * with this holder; a mismatch throws ClassCastException, and holders with no branch bind
     * nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchableStopViewHolder -> holder.bind(items[position] as SearchableStopItem, clickListener)
            is FavoriteStopViewHolder -> holder.bind(items[position] as FavoriteStopItem, clickListener)
            is FavoriteAddressViewHolder -> holder.bind(items[position] as FavoriteAddressItem, clickListener)
            is AddressViewHolder -> holder.bind(items[position] as SearchableAddressItem, clickListener)
            is DepartureViewHolder -> holder.bind(items[position] as StopDepartureItem, clickListener)
            is MyPlacesViewHolder -> holder.bind(items[position] as MyPlacesItem, clickListener)

            is ErrorViewHolder -> {
                // The retry listener is set again on every bind, replacing any listener left from
                // an earlier position.
                with(items[position] as BottomSheetErrorItem) {
                    holder.showError(error, message)
                    holder.getRetryButton().setOnClickListener { clickListener.onRetryClicked() }
                }
            }

            is ProgressViewHolder -> {
                // Paired with stop in onViewRecycled so a recycled row's loader does not keep
                // running.
                holder.loader.start()
            }

            is RecentJourneyViewHolder -> {
                holder.bind(items[position] as RecentJourneyItem, clickListener)
            }

            is ShowMoreFavoritesViewHolder -> {
                // This row needs no item data, only the listener.
                holder.bind(clickListener)
            }

            is ActionViewHolder -> holder.bind(items[position] as CurrentLocationItem) {
                clickListener.onCurrentLocationClicked()
            }

            is SimpleViewHolder -> if (items[position] is SectionHeaderItem) {
                // Of the SimpleViewHolder rows, only SectionHeaderItem gets a click handler, which
                // calls onChooseOnMapClicked.
                holder.itemView.setOnClickListener { clickListener.onChooseOnMapClicked() }
            }
        }
    }

    /**
     * Calls super first, then stops a ProgressViewHolder's loader to balance the start done in
     * onBindViewHolder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ProgressViewHolder) {
            holder.loader.stop()
        }
    }

    companion object
}
