/*
 * Abstract map screen with a bottom sheet for subclasses that supply the view model. The sheet,
 * handle, list and back button are bound by resource id. onMapReady lets the base class run first,
 * then setupMap configures the map and routes map taps to a ChooseLocationHandler. A successful
 * result for the payment request code is passed on to the hosting activity, which is then
 * finished.
 */
package app.mapsheet

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.findView
import app.util.toGmapsLatLng
import com.fentarix.buses.common.base.MapBottomSheetFragment as BaseMapBottomSheetFragment
import com.fentarix.buses.common.base.BaseMapBottomSheetViewModel
import com.fentarix.buses.common.util.PermissionHelper
import com.fentarix.buses.journeyplanner.chooselocation.ChooseLocationHandler
import com.goeastanglia.bus.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap

/**
 * Map with a bottom sheet. Finishes its activity with a positive result once a ticket payment succeeded.
 */
abstract class MapBottomSheetFragment<TMapViewModel : BaseMapBottomSheetViewModel> :
        BaseMapBottomSheetFragment<TMapViewModel>() {

    override val backButton: View by findView(R.id.back_button)
    override val bottomSheet: ViewGroup by findView(R.id.bottom_sheet)
    private val bottomSheetHandle: View by findView(R.id.handle)
    private val bottomSheetContentList: RecyclerView by findView(R.id.content_list)
    /**
     * No location button is provided on this screen.
     */
    override val locationButton: View? = null

    fun onCreateUi() {
    }

    /**
     * This holds a dimension resource id, not a pixel value.
     */
    override val bottomSheetPeekHeight: Int = R.dimen.ticket_bottom_sheet_peek_height

    override fun onMapReady(map: GoogleMap?) {
        // The base class receives the map even when it is null; only the local setup is skipped.
        super.onMapReady(map)
        if (map == null) return
        setupMap(map)
    }

    @SuppressLint("MissingPermission")
    private fun setupMap(map: GoogleMap) {
        map.uiSettings.setCompassEnabled(false)
        map.uiSettings.setMyLocationButtonEnabled(false)
        // The lint warning is suppressed because this call is guarded by the PermissionHelper
        // check; without the fine-location permission, the my-location layer stays off.
        if (PermissionHelper.hasPermission(requireContext(), ACCESS_FINE_LOCATION)) map.setMyLocationEnabled(true)
        // The camera starts centred on the view model's initial position at zoom level 10.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(viewModel.initialLatLng.toGmapsLatLng(), 10f))
        backButton.setOnClickListener { activity?.finish() }

        // If the fragment has no context, map taps get no handler.
        context?.let {
            map.setOnMapClickListener(ChooseLocationHandler(it))
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result other than RESULT_OK, is ignored here.
        if (requestCode == RQ_CODE_TICKET_PAYMENT_CALLBACK && resultCode == Activity.RESULT_OK) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    /**
     * The ticket and zone sheets don't react to the camera stopping.
     */
    override fun onCameraIdle() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        private const val RQ_CODE_TICKET_PAYMENT_CALLBACK = 1
    }
}
