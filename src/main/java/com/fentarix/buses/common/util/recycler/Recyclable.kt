package com.fentarix.buses.common.util.recycler

/** A view holder that releases what it holds (images, subscriptions) when it is recycled. */
interface Recyclable {
    fun onRecycled()
}

/**
 * A view holder that decides whether it may be recycled while its view has transient state,
 * e.g. a running animation. Returns true to recycle it anyway.
 */
interface RecycleGuard {
    fun onFailedToRecycle(): Boolean
}
