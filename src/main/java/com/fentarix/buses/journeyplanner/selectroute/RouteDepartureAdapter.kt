/*
 * Feeds a RecyclerView with route departures mixed with date headers, a show-earlier row, and
 * loading, empty and error rows. getItemViewType turns each item's class into a code from 0 to 5.
 * createItemViewHolder inflates the layout for that code, and onBindViewHolder casts the item back
 * according to the holder's type, so all three must change together. Clicks go to the
 * ClickListener given at construction.
 */
package com.fentarix.buses.journeyplanner.selectroute

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.list.progress.ProgressViewHolder
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.common.base.SimpleViewHolder
import com.fentarix.buses.common.util.recycler.DiffAdapter
import com.fentarix.buses.journeyplanner.bottomsheet.viewholder.ErrorViewHolder
import com.fentarix.buses.journeyplanner.selectroute.p.DepartureViewHolder
import com.fentarix.buses.journeyplanner.selectroute.p.ShowEarlierViewHolder
import com.fentarix.buses.journeyplanner.selectroute.p.TextViewHolder
import com.goeastanglia.bus.R
import org.threeten.bp.format.DateTimeFormatter

class RouteDepartureAdapter(
  private val clickListener: ClickListener,
  context: Context
) : DiffAdapter<RecyclerView.ViewHolder, Diffable>(context) {

  /**
   * Header dates show the full weekday name, a two-digit day and the short month name, in the
   * order of the pattern.
   */
  private val dateFormatter = DateTimeFormatter.ofPattern("EEEE, dd MMM")

  /**
   * Any code that getItemViewType does not produce reaches the else branch and throws.
   */
  override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      0 -> DepartureViewHolder(
        LayoutInflater.from(parent.context).inflate(
          R.layout.item_route_departure,
          parent,
          false
        )
      )
      1 -> ShowEarlierViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.item_show_earlier_departures_button, parent, false)
      )
      2 -> SimpleViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_no_results, parent, false)
      )
      3 -> ProgressViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_loading_indicator, parent, false)
      )
      4 -> ErrorViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.item_search_results_error, parent, false)
      )
      5 -> TextViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_sub_header, parent, false)
      )
      else -> throw IllegalStateException("View type not found: $viewType")
    }
  }

  /**
   * Replaces the rows shown by passing the whole list to DiffAdapter's setItems.
   */
  fun storeItems(value: List<Diffable>) {
    setItems(value)
  }

  override fun getItemViewType(position: Int): Int {
    val item: Diffable = items[position]
    // Any other Diffable throws here, so a new item class needs a branch in this when and matching
    // branches in both other methods.
    return when (item) {
      is DefaultRouteMatcher -> 1
      is DepartureItem -> 0
      is NoResultsItem -> 2
      is LoadingItem -> 3
      is ErrorItem -> 4
      is DateHeaderItem -> 5
      else -> throw NoWhenBranchMatchedException("Could not find item at position $position")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The holder's type decides how the item is cast. A SimpleViewHolder, used for the no-results
    // row, matches no branch and gets no binding.
    when (holder) {
      is DepartureViewHolder -> {
        val item = items[position] as DepartureItem
        holder.bind(clickListener, item)
      }
      is ShowEarlierViewHolder -> holder.bind()
      is ProgressViewHolder -> holder.loader.start()
      is ErrorViewHolder -> {
        val item = items[position] as ErrorItem
        holder.showError(item.throwable)
        // A new listener is set on each bind and replaces the one left from the holder's earlier
        // use.
        holder.getRetryButton().setOnClickListener {
          clickListener.onRetryClick()
        }
      }
      is TextViewHolder -> {
        val item = items[position] as DateHeaderItem
        holder.bindText(dateFormatter.format(item.date))
      }
    }
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)
    // Stops the loader that onBindViewHolder started once a progress row is handed back for reuse,
    // so it does not keep running off screen.
    when (holder) {
      is ProgressViewHolder -> {
        holder.loader.stop()
      }
    }
  }

  /**
   * Only onRetryClick is called in this adapter. DepartureViewHolder receives the whole listener
   * in bind, where onItemClick can be reached.
   */
  interface ClickListener {
    fun onRetryClick()

    fun onItemClick(position: Int)
  }

  companion object
}
