/*
 * Inflates a menu into the toolbar and routes item clicks to the given callback.
 */
package app.util

import android.view.MenuItem
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar

fun Toolbar.setupMenu(@MenuRes menuRes: Int, callback: (MenuItem) -> Boolean) {
    inflateMenu(menuRes)
    setOnMenuItemClickListener(MenuItemClickListener(callback))
}
