/*
 * Feeds a RecyclerView list of attributions, shown through AttributionViewHolder with a single
 * layout, with a fixed header entry before them. The secondary constructor parses the list from an
 * XML resource with AttributionParser.load, then delegates. Binding and item count both rely on
 * the same position mapping in getAttribution.
 */
package com.fentarix.buses.common.util

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.XmlRes
import com.fentarix.buses.common.util.recycler.ListenerAdapter
import com.goeastanglia.bus.R

/**
 * Adapter for an attribution screen.
 */
class AttributionAdapter(context: Context,
    attributions: Collection<Attribution> = emptyList()
) : ListenerAdapter<AttributionViewHolder>(context) {

    constructor(context: Context, @XmlRes attributionsId: Int) : this(context, AttributionParser.load(context, attributionsId))

    /**
     * The collection is copied into a list, so positions stay stable and indexable.
     */
    private val attributions = attributions.toList()
    /**
     * Because the header is always shown, position 0 is Attribution.BONAPPUTILS and list index i appears
     * at position i + 1.
     */
    private val showHeader = true
    /**
     * This layout is used both to inflate rows and as the view type, so every row shares one type.
     */
    private val layoutRes = R.layout.bon_attribution

    fun getAttribution(position: Int): Attribution = when {
        // With three attributions, position 0 gives the header entry, and position 3 reads index
        // 2.
        showHeader && position == 0 -> Attribution.BONAPPUTILS
        else -> getAttributions()[position - if (showHeader) 1 else 0]
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): AttributionViewHolder =
        AttributionViewHolder(inflater.inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: AttributionViewHolder, position: Int) =
        holder.bind(getAttribution(position))

    fun getAttributions(): List<Attribution> = attributions

    /**
     * With three attributions this returns 4, matching positions 0 to 3 in getAttribution.
     */
    override fun getItemCount(): Int = getAttributions().size + if (showHeader) 1 else 0

    override fun getItemViewType(position: Int): Int = layoutRes
}
