/*
 * Adapts a Kotlin lambda to Toolbar's menu click interface, returning the lambda's result as the
 * handled flag.
 */
package app.util

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

internal class MenuItemClickListener(
    private val callback: (MenuItem) -> Boolean
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return callback(item)
    }
}
