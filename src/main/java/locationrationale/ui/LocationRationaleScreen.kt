/*
 * Shows the location permission rationale as a dialog and sends its buttons to the view model.
 * Confirm either runs the system permission request or, once the never-ask-again flag is set,
 * opens this app's settings page. Both paths end in onGranted or onNegativeButtonClick, depending
 * on whether fine location was granted. The screen is registered as a navigation dialog
 * destination.
 */
package locationrationale.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import tormevan.core.ui.permissions.rememberPermissionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.core.ui.permissions.isPermissionGranted
import tormevan.core.ui.screens.locationrationale.LocationRationaleViewModel

@Composable
fun LocationRationaleScreen(
    model: LocationRationaleViewModel = hiltViewModel()
) {
    // Collecting as state makes the dialog recompose with new strings whenever the localization
    // flow emits.
    val localization by model.localizationRepository.localizationFlow().collectAsState()
    // Each key is looked up in the current localization; the last two are alternative confirm
    // labels chosen below.
    val resolver = resolveString(localization, "alert.location.title")
    val str = resolveString(localization, "alert_use_current_location")
    val str2 = resolveString(localization, "alert.location.cancel")
    val str3 = resolveString(localization, "action_settings")
    val str4 = resolveString(localization, "alert.ok")

    // Set and reset through the permission state callbacks below; decides whether confirm asks for
    // the permission or opens settings.
    val neverAskAgain by model.neverAskAgainLocationPermission.collectAsState()

    val context = LocalContext.current
    // Re-checks the permission when returning from the app settings screen.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        // The activity result is ignored; the grant is read from the context, since the user may
        // or may not have changed it in settings.
        if (context.isPermissionGranted("android.permission.ACCESS_FINE_LOCATION")) {
            model.onGranted()
        } else {
            model.onNegativeButtonClick()
        }
    }

    // The lambda receives the request outcome, true meaning granted.
    val eventListener = rememberPermissionState(
        "android.permission.ACCESS_FINE_LOCATION",
        model::setNeverAskAgainLocationPermission,
        model::resetNeverAskAgainLocationPermission
    ) { it: Boolean ->
        if (it) model.onGranted() else model.onNegativeButtonClick()
    }

    // With neverAskAgain true the confirm label is the action_settings string, otherwise alert.ok.
    val text = if (neverAskAgain) str3 else str4
    MessageDialog(
        image = "📡",
        title = resolver,
        message = str,
        cancelText = str2,
        confirmText = text,
        onCancel = { model.onNegativeButtonClick() },
        onConfirm = {
            if (neverAskAgain) {
                // The package URI targets this app's own details page; on return the launcher
                // callback above re-checks the grant.
                launcher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
            } else {
                // The outcome arrives in the lambda given to rememberPermissionState.
                eventListener.request()
            }
        }
    )
}

/**
 * The location rationale dialog, over the screen that asked for the location.
 */
fun NavGraphBuilder.locationRationaleScreen() {
    dialog(route = LocationRationaleViewModel.ROUTE, content = LocationRationaleComposables.rationaleLambda)
}
