/*
 * Holds a single ViewProperty for one fragment and clears it when that fragment's view is
 * destroyed. setValue stores the property and registers a lifecycle callback on the fragment's
 * manager. When the view is destroyed, the callback calls clear, which clears and drops the
 * property and unregisters the callback. The fragment must be attached when setValue runs.
 */
package com.fentarix.buses.common.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

internal class FragmentViewCacheProperty(private val fragment: Fragment) : AbstractCacheProperty() {

    private val lifecycleCallback = object : FragmentManager.FragmentLifecycleCallbacks() {

        // Lifecycle callback that releases the cached view
        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            // The manager reports events for each of its fragments, so only this cache's own
            // fragment triggers clearing.
            if (f === fragment) clear()
        }

    }

    private var cachedView: ViewProperty<*>? = null

    fun clear() {
        cachedView?.clear()
        cachedView = null
        fragment.fragmentManager?.unregisterFragmentLifecycleCallbacks(lifecycleCallback)
    }

    internal override fun setValue(property: ViewProperty<*>) {
        cachedView?.apply {
            // Setting the same property again passes. A different property fails with
            // IllegalArgumentException while one is held.
            require(this === property) { "A fragment view cache cannot be reused for multiple views" }
        }
        cachedView = property
        val fragmentManager = requireNotNull(fragment.fragmentManager) { "The fragment is not attached" }
        // Passing false means events from the fragment's child fragments are not delivered.
        fragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallback, false)
    }

}
