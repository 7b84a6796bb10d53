/*
 * Base fragment that keeps a Google map and a draggable anchor bottom sheet in step with a
 * BaseMapBottomSheetViewModel. onViewCreated finds the child SupportMapFragment, asks for the map
 * asynchronously and sets up the sheet. The sheet's slide and state callbacks are sent to the view
 * model and also re-pad the map. The view model's sheetState and sheetOffset LiveData set the
 * sheet state, tint the status bar and fade the location button. The location button starts a
 * chain of permission request (code 2), location-services check and optional resolution (code 1),
 * whose results come back through onRequestPermissionsResult and onActivityResult.
 */
package com.fentarix.buses.common.base

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import app.util.dp2px
import app.util.PaddingInsets
import app.util.setDarkTransparentNavigationFullscreen
import app.util.doOnApplyWindowInsets
import app.util.exhaustive
import app.util.isGpsOrNetworkLocationEnabled
import app.util.toGmapsLatLng
import android.animation.ArgbEvaluator
import com.fentarix.buses.common.util.PermissionHelper
import com.fentarix.buses.journeyplanner.bottomsheet.AnchorSheetBehavior
import com.fentarix.buses.journeyplanner.chooselocation.ChooseLocationHandler
import com.goeastanglia.bus.R
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import kotlin.math.min

/**
 * Subclasses supply the views and sizes below; onCameraIdle is not implemented here and is left to
 * subclasses.
 */
abstract class MapBottomSheetFragment<TMapViewModel : BaseMapBottomSheetViewModel> : BaseViewModelFragment<TMapViewModel>(),
    OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener {

    companion object {}

    /**
     * Lazy because resources need an attached fragment; first read happens in onViewCreated.
     */
    private val bottomSheetPeekHeightPx by lazy {
        resources.getDimension(bottomSheetPeekHeight).toInt()
    }

    /**
     * Null until onMapReady receives a non-null map, so every use goes through a safe call.
     */
    var map: GoogleMap? = null
        private set
    /**
     * Kept so onSaveInstanceState can forward the saved state to the map fragment.
     */
    var mapFragment: SupportMapFragment? = null
        private set


    /**
     * Set in onViewCreated; the sheetState observer and updateMapPadding depend on it being set by
     * then.
     */
    lateinit var bottomSheetBehavior: AnchorSheetBehavior<View>
    /**
     * Both colours are loaded once in onCreate and are the two ends of the status bar blend in
     * applySlideOffset.
     */
    private var statusBarTransparentColor: Int = 0
    private var statusBarGrayColor: Int = 0

    /**
     * The sheet view; its top edge decides the map's bottom padding.
     */
    abstract val bottomSheet: ViewGroup

    abstract val backButton: View

    /**
     * Optional; when null, no click handler is set and no fading is applied.
     */
    abstract val locationButton: View?

    abstract val bottomSheetPeekHeight: Int

    /**
     * Whole-screen container whose height sizes the map padding and which hosts the snackbar.
     */
    abstract val root: View

    /**
     * This always consumes the back press. It finishes the activity only when the view model has
     * nothing left to undo; otherwise nothing else happens here.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!viewModel.handleBackPress()) {
                activity?.finish()
            }
        }
    }

    /**
     * Blends the status bar colour and the location button alpha from the sheet offset.
     */
    private fun applySlideOffset(slideOffset: Float) {
        // At offset 0 the colour is statusBarTransparent; at offset 1 it is statusBarGray; values
        // between mix each ARGB channel linearly.
        val statusBarColor = ArgbEvaluator().evaluate(slideOffset, statusBarTransparentColor, statusBarGrayColor) as Int
        activity?.window?.statusBarColor = statusBarColor

        //hide buttons when user is dragging the sheet
        locationButton?.alpha = (1.3 - slideOffset).toFloat()
    }

    /**
     * Animates rather than jumps; does nothing until the map is ready.
     */
    private fun moveCamera(update: CameraUpdate) {
        map?.animateCamera(update)
    }

    /**
     * With permission already held it goes straight to the settings check; otherwise the grant
     * result continues the chain in onRequestPermissionsResult.
     */
    private fun checkLocationPermission() {
        if (!PermissionHelper.hasPermission(requireActivity(), permission.ACCESS_FINE_LOCATION)) {
            // Request code 2 must match the check in onRequestPermissionsResult.
            requestPermissions(arrayOf(permission.ACCESS_FINE_LOCATION), 2)
        } else {
            checkLocationSettings()
        }
    }


    /**
     * Request code 1 must match the check in onActivityResult. If locationResolution is
     * null, no resolution is started.
     */
    private fun checkLocationSettings() {
        // When neither GPS nor network location is on, only an informational dialog is shown and
        // the location is not refreshed.
        if (!requireActivity().isGpsOrNetworkLocationEnabled()) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(getString(R.string.location_services_dialog_title))
            builder.setMessage(getString(R.string.location_services_dialog_message))
            builder.setPositiveButton(
                getString(R.string.common_label_ok),
                NoOpClickListener
            )
            builder.show()
        } else {
            timber.log.Timber.d("checkResolvableLocation: reloading location")
            viewModel.refreshLocation()
            // The resolution intent is started after the refresh request, and its result comes
            // back in onActivityResult.
            try {
                viewModel.locationResolution?.let { startIntentSenderForResult(it.resolution.intentSender, 1, null, 0, 0, 0, null) }
            } catch (exception: IntentSender.SendIntentException) {
                // the resolution could not be started; nothing more to do
            }
        }
    }

    /**
     * Called from onActivityCreated after super, because viewModel is assigned there. These states
     * must mirror the mapping in onStateChanged.
     */
    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // added again the next time the activity is created.
        viewModel.sheetState.observe(viewLifecycleOwner, Observer {
            when (it) {
                // The mapping is not one to one by name: ExpandedState sets STATE_COLLAPSED,
                // CollapsedState sets STATE_ANCHOR and HiddenState sets STATE_EXPANDED.
                BaseMapBottomSheetViewModel.SheetState.ExpandedState -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                BaseMapBottomSheetViewModel.SheetState.CollapsedState -> bottomSheetBehavior.setState(AnchorSheetBehavior.STATE_ANCHOR)
                BaseMapBottomSheetViewModel.SheetState.HiddenState -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }.exhaustive
        })

        // Each new offset re-tints the status bar and fades the location button.
        viewModel.sheetOffset.observe(viewLifecycleOwner, Observer { interpolation ->
            applySlideOffset(interpolation)
        })
    }

    /**
     * Part of the async map setup started in onViewCreated, with a null map ignored.
     */
    override fun onMapReady(map: GoogleMap?) {
        if (map == null) return
        requireActivity().apply {
            // The blue location dot is only turned on with fine location permission; a later grant
            // turns it on in onRequestPermissionsResult.
            if (PermissionHelper.hasPermission(this, permission.ACCESS_FINE_LOCATION))
                map.setMyLocationEnabled(true)
        }
        map.uiSettings.setCompassEnabled(false)
        // The map's own location button is hidden because locationButton handles that.
        map.uiSettings.setMyLocationButtonEnabled(false)
        map.uiSettings.setMapToolbarEnabled(false)
        map.setOnCameraIdleListener(this)
        // Stored before updateMapPadding, which pads the map through this field.
        this.map = map
        updateMapPadding()
        // If the fragment has already lost its context, setup stops here without a click listener.
        val context = this.context ?: return
        val handler =
            ChooseLocationHandler(context)
        map.setOnMapClickListener(handler)
    }

    /**
     * observeViewModel needs the viewModel that super assigns, so it must follow the super call.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    /**
     * Only a successful resolution started with request code 1 refreshes the location; cancelled
     * results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            viewModel.refreshLocation()
        }
    }

    /**
     * Added without a lifecycle owner, so it stays active until onDetach removes it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
    }

    /**
     * Colours are cached here so applySlideOffset does not look them up on every slide.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusBarTransparentColor = requireContext().getColor(R.color.statusBarTransparent)
        statusBarGrayColor = requireContext().getColor(R.color.statusBarGray)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        backPressedCallback.remove()
    }

    /**
     * Continues the chain started by checkLocationPermission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result array, as when the request is interrupted, is ignored.
        if (requestCode == 2 && grantResults.isNotEmpty()) {
            // Only the first entry is read because exactly one permission is requested.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (PermissionHelper.hasPermission(requireActivity(), permission.ACCESS_FINE_LOCATION)) {
                    map?.setMyLocationEnabled(true)
                }
                checkLocationSettings()
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // When no rationale should be shown after a denial, the user cannot be asked
                // again, so a dialog is shown instead; otherwise nothing happens.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission.ACCESS_FINE_LOCATION)) {
                    //permission denied permanently
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(getString(R.string.location_permission_dialog_title))
                    builder.setMessage(getString(R.string.location_permission_dialog_message_map))
                    builder.setPositiveButton(
                        getString(R.string.common_label_ok),
                        NoOpPermissionClickListener
                    )
                    builder.show()
                }
            }
        }
    }

    /**
     * After the navigation setup, re-applies the last known offset so the status bar colour and
     * button alpha match the sheet position.
     */
    override fun onResume() {
        super.onResume()
        activity?.apply {
            setDarkTransparentNavigationFullscreen()
        }

        viewModel.sheetOffset.value?.let {
            applySlideOffset(it)
        }
    }

    /**
     * Forwards the bundle so the map fragment can restore it through onViewStateRestored in
     * onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapFragment?.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain a SupportMapFragment with id map; the cast throws otherwise.
        val supportMapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        supportMapFragment.onViewStateRestored(savedInstanceState)
        // onMapReady is called later, so map is still null for the rest of this method.
        supportMapFragment.getMapAsync(this)
        mapFragment = supportMapFragment

        //panel behavior
        bottomSheetBehavior = AnchorSheetBehavior.from(bottomSheet)
        // The peek height resource is converted to pixels once, through the lazy field.
        bottomSheetBehavior.setPeekHeight(bottomSheetPeekHeightPx)
        // Passes the status bar inset to the sheet so that it can respect the system bar area.
        bottomSheet.doOnApplyWindowInsets { _: View, insets: WindowInsets, _: PaddingInsets ->
            bottomSheetBehavior.setTopInset(insets.systemWindowInsetTop)
        }

        // Top padding becomes the inset plus padding.top; for example a 24 px inset and 16 px give
        // 40 px.
        backButton.doOnApplyWindowInsets(
            object : (View, WindowInsets, PaddingInsets) -> Unit {
                override fun invoke(insetView: View, insets: WindowInsets, padding: PaddingInsets) {
                    // Update the view's top padding according to current inset
                    val top = insets.systemWindowInsetTop + padding.top
                    insetView.setPadding(insetView.paddingLeft, top, insetView.paddingRight, insetView.paddingBottom)
                }
            })

        //location button clicked
        locationButton?.setOnClickListener {
            // The permission chain runs first, but the camera move below does not wait for its
            // result.
            checkLocationPermission()
            // Moves to the view model's selected place if there is one; otherwise a short snackbar
            // says the location is not available.
            viewModel.selectedPlace?.let {
                val update = CameraUpdateFactory.newLatLng(it.location.toGmapsLatLng())
                moveCamera(update)
            } ?: run {
                SnackbarFactory.makeSnackbar(root, R.string.common_label_location_not_available, Snackbar.LENGTH_SHORT).show()
            }
        }

        // Sheet movement goes to the view model and re-pads the map on every slide and state
        // change.
        bottomSheetBehavior.setAnchorSheetCallback(object : AnchorSheetBehavior.AnchorSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                viewModel.updateSheetOffset(slideOffset)
                updateMapPadding()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // This mapping is the reverse of the one in observeViewModel, so a state set from
                // either side maps back to the same value; other states such as dragging or
                // settling leave the view model unchanged.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> viewModel.setSheetState(BaseMapBottomSheetViewModel.SheetState.ExpandedState)
                    AnchorSheetBehavior.STATE_ANCHOR -> viewModel.setSheetState(BaseMapBottomSheetViewModel.SheetState.CollapsedState)
                    BottomSheetBehavior.STATE_EXPANDED -> viewModel.setSheetState(BaseMapBottomSheetViewModel.SheetState.HiddenState)
                }
                // Runs for every new state, including the ones not mapped above.
                updateMapPadding()
            }
        })
    }

    /**
     * Keeps the map's visible center and controls above the sheet by padding the map from below.
     */
    protected fun updateMapPadding() {
        // When the fragment or the sheet is hidden, the padding is left as it was.
        if (isVisible && bottomSheet.visibility == View.VISIBLE) {
            // bottom padding covers the part of the map behind the sheet, at most half the map's height
            val halfMapHeight = (root.height * 0.5f).toInt()
            // With a root height of 2000 and sheet top 1400 the padding is 600; with sheet top 600
            // it would be 1400, capped to 1000.
            val mapPadding =
                min(root.height - bottomSheet.top, halfMapHeight)
            // Left, top and right get a fixed 8 dp margin.
            val verticalPadding = requireContext().run {
                resources.dp2px(8.0f).toInt()
            }
            map?.setPadding(verticalPadding, verticalPadding, verticalPadding, mapPadding)
        }
    }

    /**
     * The OK button has no action of its own; the dialog simply closes.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {

        }
    }

    /**
     * Same as NoOpClickListener, used by the permanent-denial dialog.
     */
    private object NoOpPermissionClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
        }

    }


}
