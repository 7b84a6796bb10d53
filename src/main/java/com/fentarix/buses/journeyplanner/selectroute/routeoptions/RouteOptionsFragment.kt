/*
 * Shows the route options screen, with its view model class and layout supplied to
 * BaseViewModelFragment. Once the view exists, the toolbar's navigation button hands off to the
 * activity's back handling instead of closing anything itself.
 */
package com.fentarix.buses.journeyplanner.selectroute.routeoptions

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.util.findView
import com.fentarix.buses.common.base.BaseViewModelFragment
import com.goeastanglia.bus.R

class RouteOptionsFragment : BaseViewModelFragment<RouteOptionsViewModel>() {
    companion object {}

    override val viewModelClass = RouteOptionsViewModel::class.java
    override val layoutId = R.layout.fragment_route_options

    val toolbar by findView<Toolbar>(R.id.toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
