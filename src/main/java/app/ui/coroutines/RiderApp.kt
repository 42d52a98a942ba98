/*
 * Composes the app root. The view model's settings drive the theme, a nav host supports
 * bottom-sheet destinations, and a loading overlay stays up until both app loading and the first
 * back stack entry are done. Side effects wire the navigator, toast events and the status-bar top
 * offset.
 */
package app.ui.coroutines

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.theme.RiderTheme
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import destinations.Destinations
import events.TopOffsetChanged
import events.UiEvents
import app.navigation.observeNavigator
import app.navigation.observeToastEvents
import kotlinx.coroutines.flow.first
import navigation.AppNavHost
import overlay.LoadingOverlay
import tormevan.app.ui.RiderAppViewModel

/** The top-level composable of the app. */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
@Composable
fun RiderApp(viewModel: RiderAppViewModel = viewModel()) {
    // The pair's first part is passed to RiderTheme as brand colors and its second part as the
    // theme.
    val uiState by viewModel.settingsState.collectAsState()
    val sharedOverlay by viewModel.appLoaded.collectAsState()
    val sheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Keyed on sheetState, so the navigator is rebuilt only when the sheet state object changes.
    // The nav controller is built from it so that bottom-sheet destinations render in
    // ModalBottomSheetLayout.
    val bottomSheetNavigator = remember(sheetState) { BottomSheetNavigator(sheetState) }
    val navController = rememberNavController(bottomSheetNavigator)
    // Starts false and flips to true after the first back stack entry. It gates both the overlay
    // and observeNavigator.
    val topLevelOverlay = remember { mutableStateOf(false) }
    // Marks the first back stack entry as emitted.
    LaunchedEffect(navController) {
        // Suspends until the first entry exists. Keyed on navController, so it reruns only for a
        // new controller.
        navController.currentBackStackEntryFlow.first()
        topLevelOverlay.value = true
    }
    RiderTheme(
        brandColors = uiState.first,
        theme = uiState.second,
    ) {
        Box {
            ModalBottomSheetLayout(bottomSheetNavigator) {
                AppNavHost(navController = navController)
            }
            // Visible unless appLoaded is true and the first entry has appeared. It shows
            // instantly and leaves after a 300 ms delay with a 1 ms fade.
            AnimatedVisibility(
                visible = !sharedOverlay || !topLevelOverlay.value,
                enter = fadeIn(tween(0)),
                exit = fadeOut(tween(durationMillis = 1, delayMillis = 300)),
            ) {
                // The argument is true once initialNavDoneFlow is true, or while the first entry
                // is still pending.
                LoadingOverlay(viewModel.initialNavDoneFlow.collectAsState().value || !topLevelOverlay.value)
            }
        }
    }
    // Receives the first-entry flag, so navigator handling can depend on whether the first entry
    // has appeared.
    observeNavigator(navController, viewModel.navigator, Destinations.start, topLevelOverlay.value)
    observeToastEvents(viewModel.toastManager)
    val topInset = WindowInsets.statusBars.getTop(LocalDensity.current)
    // Ten dp in pixels at the current density, e.g. 25 px at density 2.5.
    val spacing = with(LocalDensity.current) { 10.dp.roundToPx() }
    // Publishes the status bar height plus spacing as the top offset.
    LaunchedEffect(topInset, spacing) {
        // Resent whenever the inset or spacing changes; for example, a 63 px status bar plus 25 px
        // sends 88.
        UiEvents.send(TopOffsetChanged(topInset + spacing))
    }
}
