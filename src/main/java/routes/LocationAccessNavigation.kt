package routes

import app.navigation.NavigationAction
import tormevan.core.ui.screens.locationrationale.LocationRationaleViewModel

/** Opens the screen that explains why location access is needed and asks for it. */
fun locationAccessNavigation(): NavigationAction = NavigationAction.NavigateToAction(LocationRationaleViewModel.ROUTE)
