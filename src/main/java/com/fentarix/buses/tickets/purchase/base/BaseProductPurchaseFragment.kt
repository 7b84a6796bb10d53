/*
 * Base screen for choosing ticket products on a zone map, with a cart summary bar. Subclasses
 * supply the views and the map setup, and react to select, increment and decrement. Cart state
 * from the view model drives the summary bar. The toolbar cart item and the summary bar both ask
 * the view model whether the user is blocked; its answer either opens the cart for a result or
 * shows a dialog.
 */
package com.fentarix.buses.tickets.purchase.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionManager
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.inject.map.MapData
import app.util.setTransparentNavigationFullscreen
import app.util.setDebounceClickListener
import app.util.exhaustive
import app.util.isZero
import app.util.toGmapsLatLng
import app.util.toVisibility
import app.ticket.zonemap.showZoneMap
import com.fentarix.buses.cart.CartActivity
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.fentarix.buses.common.util.PermissionHelper
import com.fentarix.buses.journeyplanner.chooselocation.ChooseLocationHandler
import com.fentarix.buses.navigation.NavigationActivity
import com.goeastanglia.bus.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import java.text.NumberFormat
import java.util.Locale

/**
 * Registers itself as the map callback in onViewCreated, so onMapReady runs only after the view
 * exists.
 */
abstract class BaseProductPurchaseFragment<TPurchaseViewModel : BasePurchaseViewModel> : BaseViewModelFragment<TPurchaseViewModel>(), OnMapReadyCallback {

    /**
     * Passed to showZoneMap on every zone update and asserted non-null in onMapReady, so a
     * subclass must return a view by the time the map is ready.
     */
    abstract val mapOverlay: View?

    abstract val summaryContainer: ViewGroup

    abstract val toolbar: Toolbar

    abstract val countView: TextView

    abstract val priceView: TextView

    /**
     * The base versions of these three hooks only log analytics: select and increment log a ticket
     * add, and decrement logs a removal.
     */
    open fun onSelect(productId: Int) {
        AnalyticsTracker.logEvent( AnalyticsEvent.BASKET_TICKET_ADD)
    }

    open fun onIncrement(productId: Int) {
        AnalyticsTracker.logEvent( AnalyticsEvent.BASKET_TICKET_ADD)
    }

    open fun onDecrement(productId: Int) {
        AnalyticsTracker.logEvent( AnalyticsEvent.BASKET_TICKET_REMOVE)
    }

    /**
     * Holds the map once onMapReady receives it and stays null until then.
     */
    private var googleMap: GoogleMap? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each cart update animates the bar in or out and refreshes its text; e.g. quantity 2 with
        // total 3.5 shows count 2 and a price formatted as £3.50, while a zero total shows the
        // no-price string instead.
        viewModel.cartState.observe(this, Observer { (quantity, total) ->
            TransitionManager.beginDelayedTransition(summaryContainer)
            summaryContainer.visibility = (quantity > 0).toVisibility()
            countView.text = quantity.toString()
            priceView.text = if (total.isZero) getString(R.string.tickets_products_show_cart_no_price) else
                getString(R.string.tickets_products_show_cart,
                    NumberFormat.getCurrencyInstance(Locale.UK).format(total))
        })

        // The show_cart item only starts checkUserBlocked, and the cart opens later from the
        // events observer below; returning true marks the click as handled.
        toolbar.inflateMenu(R.menu.menu_show_cart)
        toolbar.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.show_cart -> {
                    viewModel.checkUserBlocked()
                    return@setOnMenuItemClickListener true
                }

                else -> return@setOnMenuItemClickListener false
            }
        }

        // Answers to checkUserBlocked arrive here: unblocked opens the cart for a result, and
        // blocked shows a dialog whose OK button only dismisses it.
        viewModel.events.observe(this, Observer {
            when (it) {
                is BasePurchaseViewModel.BlockState.UnblockedState -> openCart()
                is BasePurchaseViewModel.BlockState.BlockedState -> showBlockedDialog()
            }.exhaustive
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the cart returns RESULT_OK, a host that is not NavigationActivity passes RESULT_OK
        // on to its own caller and closes; inside NavigationActivity the host stays open.
        if (requestCode == RC_CART && resultCode == Activity.RESULT_OK && activity !is NavigationActivity) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    abstract fun attachMap(map: GoogleMap)

    /**
     * Order matters here: configureMap installs a no-op click listener, and the
     * ChooseLocationHandler set at the end replaces it whenever a context is available.
     */
    override fun onMapReady(map: GoogleMap?) {
        if (map == null) {
            return
        }
        googleMap = map

        configureMap(map)
        attachMap(map)

        // Starts centred on the view model's location at zoom 7.8, before any zone data arrives.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(viewModel.getLocation().toGmapsLatLng(), 7.8f))

        // Observed with the view's lifecycle, so each new pair redraws the zone overlay only while
        // the view exists; its first and second entries are passed as the two map data sets.
        viewModel
            .pairLiveData
            .observe(viewLifecycleOwner,
                Observer<Pair<MapData?, MapData?>> {
                    showZoneMap(requireContext(), map, mapOverlay!!, it.first, it.second)
                })

        context?.run {
            map.setOnMapClickListener(ChooseLocationHandler(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)
                ?.apply {
                    // Gives the map fragment the saved state before requesting the map; if the
                    // child is missing or not a SupportMapFragment, onMapReady is never called.
                    onViewStateRestored(savedInstanceState)
                    getMapAsync(this@BaseProductPurchaseFragment)
                }

        // Goes through the debounced listener before the same blocked check the toolbar item uses.
        summaryContainer.setDebounceClickListener {
            viewModel.checkUserBlocked()
        }

        toolbar.setNavigationOnClickListener { activity?.finish() }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the fullscreen styling comes back after the cart or
        // another screen returns.
        activity?.run {
            setTransparentNavigationFullscreen(R.color.white, R.color.white)
        }
    }

    /**
     * The lint warning is suppressed because my-location is turned on only after PermissionHelper
     * confirms fine location access.
     */
    @SuppressLint("MissingPermission")
    private fun configureMap(map: GoogleMap) {
        // Removes the built-in buttons and the tilt and rotate gestures, so pan and pinch zoom
        // remain.
        map.uiSettings
            .apply {
                setMyLocationButtonEnabled(false)
                setZoomControlsEnabled(false)
                setCompassEnabled(false)
                setIndoorLevelPickerEnabled(false)
                setMapToolbarEnabled(false)
                setTiltGesturesEnabled(false)
                setRotateGesturesEnabled(false)
            }

        map.setOnMapClickListener {
            // No-op listener
        }

        if (PermissionHelper.hasPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            map.setMyLocationEnabled(true)
        }
    }

    private fun showBlockedDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.navigation_blocked_dialog_title))
            .setMessage(getString(R.string.tickets_products_show_cart_user_blocked_message))
            .setPositiveButton(getString(R.string.common_label_ok), noOpDialogClickListener)
            .show()
    }

    private fun openCart() {
        // RC_CART links the cart's result back to onActivityResult.
        startActivityForResult(CartActivity.createIntent(requireContext()), RC_CART)
        AnalyticsTracker.logEvent( AnalyticsEvent.BASKET_BASKET_SHOW)
    }

    companion object {
        const val RC_CART = 1

        /**
         * Lets the OK button just close the dialog.
         */
        private object noOpDialogClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
            }
        }
    }
}
