/*
 * Extends Activity with view-lookup delegates, orientation and system-bar styling, and a keyboard
 * visibility check. findView returns a ViewProperty whose getValue must run on the main thread.
 * With a non-null cacheProperty, that property looks the view up once and keeps it until clear is
 * called. Most bar helpers replace the window's systemUiVisibility outright, while
 * setLightNavigation adds to it, so the order of calls decides which flags survive.
 */
package app.util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Build
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import com.fentarix.buses.common.util.AbstractCacheProperty
import com.fentarix.buses.common.util.ViewProperty
import com.goeastanglia.bus.R
import kotlin.reflect.KProperty

/**
 * Passing null gives a delegate that calls findViewById on every access. The default
 * NoOpCacheProperty is non-null, so it yields the caching variant.
 */
fun <T : View> Activity.findView(
    @IdRes id: Int,
    cacheProperty: AbstractCacheProperty? = AbstractCacheProperty.NoOpCacheProperty
): ViewProperty<T> {
    return if (cacheProperty != null) {
        object : ViewProperty<T>() {
            private var cachedView: T? = null

            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                if (!MainThread.isMainThread()) MainThread.getHandler().fail("You should only access view's on the main thread")

                cachedView?.let { return it }

                val view = requireNotNull(findViewById<T>(id)) {
                    "View with ${resources.formatResourceId(
                        id
                    )} not found in activity ${this@findView}"
                }
                // cacheProperty.setValue receives this property only after the lookup succeeds; a
                // missing view throws from requireNotNull first.
                cacheProperty.setValue(this)
                cachedView = view
                return view
            }

            /**
             * Dropping the cached view makes the next getValue look it up again.
             */
            override fun clear() {
                cachedView = null
            }
        }
    } else {
        object : ViewProperty<T>() {
            override fun getValue(thisRef: Any, property: KProperty<*>): T {
                if (!MainThread.isMainThread()) MainThread.getHandler().fail("You should only access view's on the main thread")

                return requireNotNull(findViewById<T>(id)) {
                    "View with ${resources.formatResourceId(
                        id
                    )} not found in activity ${this@findView}"
                }
            }

            override fun clear() {
            }
        }
    }
}

inline fun Activity.requestPortraitOrientation() {
    // Only API 26 exactly gets UNSPECIFIED; API 25 and 27 both request portrait.
    requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    } else {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

inline fun Activity.setTransparentNavigationFullscreen(
    @ColorRes navigationColorRes: Int,
    @ColorRes statusColorRes: Int
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Assignment replaces any flags set earlier rather than adding to them.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        window.navigationBarColor = getColor(navigationColorRes)
    } else {
        // Below API 26 only the status bar is made light, and the navigation bar colour is left as
        // it was.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    window.statusBarColor = getColor(statusColorRes)
}

 /**
  * Counts the keyboard as shown when the hidden height exceeds dp2px(200). For example, root
  * 2400, bars 72 + 144 and visible frame 1200 give 984 hidden px.
  */
 fun Activity.isKeyboardVisible(root: View) : Boolean {
    // getIdentifier returns 0 when the dimen does not exist, and the takeIf turns that into a
    // height of 0.
    val navigationBarHeight: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        .takeIf { it > 0 }?.let(resources::getDimensionPixelSize) ?: 0

    val statusBarHeight: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        .takeIf { it > 0 }?.let(resources::getDimensionPixelSize) ?: 0

    val r = Rect()
    window.decorView.getWindowVisibleDisplayFrame(r)
    val heightDiff = (root.rootView.height - (statusBarHeight + navigationBarHeight + r.height())).toFloat()
    return heightDiff > resources.dp2px(200f)
}

 fun Activity.setDarkTransparentNavigationFullscreen() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // LIGHT_STATUS_BAR is not among these flags, so this assignment clears it along with every
        // other flag set earlier.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        window.navigationBarColor = getColor(R.color.white)
    } else {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
    window.statusBarColor = getColor(R.color.statusBarTransparent)
}

 fun Activity.setLightNavigation() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The OR keeps the flags already on the decor view; below API 26 nothing changes.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        window.navigationBarColor = getColor(R.color.white)
    }
}
