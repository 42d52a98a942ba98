package cancelride

import app.navigation.NavigationAction
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideArgs

/** The route to the CancelTaxiRideScreen for [args] ([CancelTaxiRideArgs.buildRoute]). */
fun buildRoute(args: CancelTaxiRideArgs): NavigationAction.NavigateToAction = args.buildRoute()
