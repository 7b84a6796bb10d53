/*
 * Adapts a lambda to BottomNavigationView's item-selected listener, returning the lambda's Boolean
 * unchanged.
 */
package com.fentarix.buses.navigation

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView

class NavigationItemListener(private val listener: (MenuItem) -> Boolean) :
    BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem) = listener(item)

}
