package app.taxi.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel

@Composable
fun TaxiHomeScreen(
    navController: NavController,
    backStackEntry: NavBackStackEntry,
) {
    // The view model is shared with the home route's back stack entry
    val parentEntry = remember(backStackEntry) { navController.getBackStackEntry("homeRoute") }
    val viewModel = androidx.hilt.navigation.compose.hiltViewModel<TaxiHomeViewModel>(parentEntry)
    TaxiWhereToGo(viewModel)
}
