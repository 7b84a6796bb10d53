package com.fentarix.buses.common.util.recycler

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A wrapper class around RecyclerView.Adapter that adds support for easily
 * binding click and long click listeners.
 *
 * @param VH A parameter for the view holder type of your items.
 * @param context The associated context. Used to create the inflater.
 */
abstract class ListenerAdapter<VH : RecyclerView.ViewHolder>(val context: Context) : RecyclerView.Adapter<VH>() {

    /**
     * The associated layout inflater. Subclasses can use this to obtain the
     * layout inflater instead of having to call [LayoutInflater.from] themselves.
     */
    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Whether or not to enable debugging. Currently this simply prints additional
     * log messages during important events.
     */
    private var debug = false

    /**
     * Keyed by view ID, with NO_ID.toInt() (-1) for the view from
     * getClickTarget/getLongClickTarget. Null values are kept on purpose so the next bind clears
     * the listener from views that had one.
     */
    private val clickListeners = SparseArray<ItemClickListener<in VH>?>(5)
    private val longClickListeners = SparseArray<OnItemLongClickListener<in VH>?>(5)

    /**
     * Holds the holder rather than a position, so the position is read at click time and is never
     * stale after the holder is rebound to another item.
     */
    private class ClickHandler<T: RecyclerView.ViewHolder>(
        private val holder: T,
        private val listener: ItemClickListener<in T>) : View.OnClickListener {
        override fun onClick(view: View) {
            // adapterPosition is NO_POSITION once the item is removed or while adapter changes
            // await layout; a click in that window is dropped.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(holder)
            }
        }
    }

    private class LongClickHandler<T: RecyclerView.ViewHolder>(
        private val holder: T,
        private val listener: OnItemLongClickListener<in T>
    ) : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            // With no position this returns false without calling the listener, so the long click
            // is left unconsumed.
            return holder.adapterPosition != RecyclerView.NO_POSITION && listener.onItemLongClick(holder)
        }
    }

    /**
     * Subclasses should implement this function in the same way that you would
     * normally implement [RecyclerView.Adapter.onCreateViewHolder].
     */
    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH

    /**
     * Callback that fires when [RecyclerView.Adapter.onCreateViewHolder] gets
     * called.
     *
     * @param viewType The view type of the new View.
     * @param holder The newly created ViewHolder.
     */
    protected open fun onHolderCreated(viewType: Int, holder: VH) { }

    /**
     * Sets the click listener for the view in your adapter with the given ID.
     *
     * @param id The ID of the part of your item that should be clickable.
     * @param listener The click listener to set.
     */
    fun setOnItemClickListener(id: Int, listener: ItemClickListener<in VH>?) {
        // Takes effect only as holders are bound; views bound earlier keep their old handler until
        // their next bind.
        clickListeners.put(id, listener)
    }

    /**
     * Sets the click listener for the root view of your item view.
     *
     * @param listener The click listener to set.
     */
    fun setOnItemClickListener(listener: ItemClickListener<in VH>?) {
        // -1 is reserved for the root target, so it never reaches findViewById.
        setOnItemClickListener(RecyclerView.NO_ID.toInt(), listener)
    }

    /**
     * Sets the long click listener for the view in your adapter with the given
     * ID.
     *
     * @param id The ID of the part of your item that should be clickable.
     * @param listener The long click listener to set.
     */
    fun setOnItemLongClickListener(id: Int, listener: OnItemLongClickListener<in VH>?) {
        longClickListeners.put(id, listener)
    }

    /**
     * Sets the long click listener for the root view of your item view.
     *
     * @param listener The long click listener to set.
     */
    fun setOnItemLongClickListener(listener: OnItemLongClickListener<in VH>?) {
        setOnItemLongClickListener(RecyclerView.NO_ID.toInt(), listener)
    }

    /**
     * Returns the target view for click listeners. Subclasses can override this
     * if they wish to set the click target to something other than the root view.
     */
    open fun getClickTarget(holder: VH): View {
        return holder.itemView
    }

    /**
     * Returns the target view for long click listeners. Subclasses can override
     * this if they wish to set the click target to something other than the root
     * view.
     */
    open fun getLongClickTarget(holder: VH): View {
        return holder.itemView
    }

    /**
     * Other IDs are searched under itemView and give null if this layout has no such view;
     * setClickListener then skips it.
     */
    private fun findClickTarget(holder: VH, id: Int): View? {
        return if (id == RecyclerView.NO_ID.toInt()) {
            getClickTarget(holder)
        } else {
            holder.itemView.findViewById(id)
        }
    }

    /**
     * Sets the given click listener on the given View. If the view is null,
     * this function is a no-op. If the listener is null, the view has its
     * click listener set to null instead.
     *
     * @param holder The View holder in which the click target is contained and
     *     which will be passed into the item click listener's callback function.
     * @param view The view to set the click listener on. If null, this function
     *     is a no-op.
     * @param listener A click listener or null to set the click listener on
     *     the View to null.
     */
    protected fun setClickListener(holder: VH, view: View?, listener: ItemClickListener<in VH>?) {
        if (view == null) {
            return
        }

        if (listener == null) {
            view.setOnClickListener(null)
            // Clearing the listener does not reset clickable, and setting one makes the view
            // clickable, so this stops a cleared view from still taking clicks.
            view.isClickable = false
        } else {
            // A new handler is built on every bind, tied to the holder now being bound.
            view.setOnClickListener(ClickHandler(holder, listener))
        }
    }

    private fun setLongClickListener(holder: VH, view: View?, listener: OnItemLongClickListener<in VH>?) {
        if (view == null) {
            return
        }

        if (listener == null) {
            view.setOnLongClickListener(null)
            view.isLongClickable = false
        } else {
            view.setOnLongClickListener(LongClickHandler(holder, listener))
        }
    }

    private fun findLongClickTarget(holder: VH, id: Int): View? {
        return if (id == RecyclerView.NO_ID.toInt()) {
            getLongClickTarget(holder)
        } else {
            holder.itemView.findViewById(id)
        }
    }

    /**
     * Runs on every bind, payload-only binds too, so listener changes reach recycled and updated
     * holders.
     */
    private fun bindListeners(holder: VH) {
        for (i in 0 until clickListeners.size()) {
            val id = clickListeners.keyAt(i)
            val listener = clickListeners.valueAt(i)

            setClickListener(holder, findClickTarget(holder, id), listener)
        }

        for (i in 0 until longClickListeners.size()) {
            val id = longClickListeners.keyAt(i)
            val listener = longClickListeners.valueAt(i)

            setLongClickListener(holder, findLongClickTarget(holder, id), listener)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Callback that fires whenever this adapter is bound in its RecyclerView
     * due to an item invalidation.
     *
     * @param holder The holder which is going to be used to bind the item at
     *     the specified position, as returned from [createItemViewHolder].
     * @param position The adapter position. Note that if this adapter is not
     *     directly the adapter of the RecyclerView (e.g. it is wrapped in another
     *     adapter), then this value is defined by the direct adapter of the
     *     RecyclerView rather than the value as defined by this adapter's subclass.
     * @param payloads A non-null list of payloads that were submitted either
     *     to [notifyItemChanged] or to [notifyItemRangeChanged].
     */
    protected open fun onBindPayloads(holder: VH, position: Int, payloads: List<Any>) { }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        if (debug) {
            timber.log.Timber.d("onBindViewHolder(%s[%s, viewType=%d], %d)",
                holder.javaClass.simpleName,
                holder,
                holder.itemViewType,
                position)
        }

        // Bound before the item data, so listeners are set even when only payloads are applied.
        bindListeners(holder)

        // No payloads means a full bind. PAYLOAD_REBIND anywhere in the list forces a full bind,
        // and any other payloads in that list are then not passed to onBindPayloads.
        if (payloads.isEmpty() || payloads.contains(PAYLOAD_REBIND)) {
            onBindViewHolder(holder, position)
        } else {
            onBindPayloads(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = createItemViewHolder(parent, viewType)
        if (debug) {
            timber.log.Timber.d("onCreateViewHolder(%s, %d) = %s[%s]",
                    parent,
                    viewType,
                    holder.javaClass.simpleName,
                    holder)
        }
        // Runs once per holder, after creation and before its first bind.
        onHolderCreated(viewType, holder)
        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onFailedToRecycleView(holder: VH): Boolean {
        // A RecycleGuard holder decides whether it may be reused despite transient state; other
        // holders get the default.
        if (holder is RecycleGuard) {
            return holder.onFailedToRecycle()
        }

        return super.onFailedToRecycleView(holder)
    }

    override fun onViewRecycled(holder: VH) {
        // The adapter's default handling runs before the holder's own cleanup.
        super.onViewRecycled(holder)
        if (holder is Recyclable) {
            holder.onRecycled()
        }
    }

    /**
     * Matched with contains, so equality is used: any equal string also forces a full rebind.
     */
    companion object {
        /**
         * Payload to be used to force a rebind clientside. This is useful when, for
         * example, the underlying data is stored somewhere else, and updates to that
         * data do not trigger notifyItemChanged to be called.
         *
         * When this value is used as a payload, and onBindViewHolder is called as
         * a result, it always call the full version of onBindViewHolder.
         */
        val PAYLOAD_REBIND: Any = "payload_rebind"
    }

}
