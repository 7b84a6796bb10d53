/*
 * Calls hideKeyboard on the list's root view at every scroll state change, so dragging, settling
 * and stopping all trigger it.
 */
package app.util

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.hideOnScroll() {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            recyclerView.rootView.hideKeyboard()
            super.onScrollStateChanged(recyclerView, newState)
        }
    })
}
