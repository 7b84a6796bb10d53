/*
 * Provides a view delegate for fragments that looks a view up by id, and reports access off the
 * main thread through the main-thread handler. With a cache, the first successful lookup is stored
 * as a tag on the fragment's root view, the delegate is handed to the cache's setValue, and clear
 * drops that tag; with a null cache every read calls findViewById again.
 */
package app.util

import android.view.View

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

import com.fentarix.buses.common.util.AbstractCacheProperty
import com.fentarix.buses.common.util.FragmentViewCacheProperty
import com.fentarix.buses.common.util.ViewProperty

import kotlin.reflect.KProperty

fun <T : View> Fragment.findView(
    @IdRes id: Int,
    cache: AbstractCacheProperty? = FragmentViewCacheProperty(this)
): ViewProperty<T> {
    if (cache != null) {
        return object : ViewProperty<T>() {
            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                // Off-main-thread access is reported through the main-thread handler.
                if (!MainThread.isMainThread()) {
                    MainThread.getHandler().fail("You should only access view's on the main thread")
                }
                // Reading before the fragment has a view, or after it is gone, throws instead of
                // returning null.
                val view = this@findView.view ?: throw IllegalStateException("Fragment has no view")
                // The found view is kept in the root view's tags so later reads skip the lookup
                var result = view.getTag(id) as View?
                if (result == null) {
                    // A missing id throws, naming the formatted resource id and the fragment.
                    result = view.findViewById<T>(id)
                        ?: throw IllegalArgumentException("View with ${resources.formatResourceId(id)} not found in fragment ${this@findView}")
                    cache.setValue(this)
                    view.setTag(id, result)
                }
                @Suppress("UNCHECKED_CAST")
                return result as T
            }

            override fun clear() {
                // Without the tag, the next read looks the view up again.
                view?.setTag(id, null)
            }
        }
    } else {
        return object : ViewProperty<T>() {
            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                if (!MainThread.isMainThread()) {
                    MainThread.getHandler().fail("You should only access view's on the main thread")
                }
                val view = this@findView.view ?: throw IllegalStateException("Fragment has no view")
                return view.findViewById(id)
                    ?: throw IllegalArgumentException("View with ${resources.formatResourceId(id)} not found in fragment ${this@findView}")
            }

            override fun clear() {}
        }
    }
}
