package com.fentarix.buses.journeyplanner.selectroute.routeoptions

import com.fentarix.buses.common.base.BaseViewModel

/**
 * The route options screen keeps no state of its own yet.
 */
class RouteOptionsViewModel : BaseViewModel()
