/*
 * Shows a bottom sheet, opened as a full-width navigation dialog, that asks the user for location
 * access. BelmeTraRoute wires together the view model, a permission requester and the periodic
 * availability check. BelmeTraScreen turns the view model's flows into plain values, and
 * BelmeTraContent draws them. A click goes back up through onResult. There the route either opens
 * the app's system settings, or requests the permission and marks the request as pending in
 * isRequested. That mark hides the settings choice until the permission callback clears it.
 */
package tormevan.core.ui.screens.belmetra

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.belmetra.checkLocationAvailabilityPeriodically
import app.theme2.BrandColors.Palette02 as TitleColor
import app.theme2.BrandColors.Palette08 as DescriptionColor
import app.ui.components2.LoadingIndicator
import app.ui.components2.StyledSurface as PrimaryButton
import core.data.localization.Localization
import kotlinx.coroutines.launch
import tormevan.core.ui.permissions.rememberPermissionState

@Composable
fun BelmeTraScreen(
    isRequested: Boolean,
    onResult: (Boolean) -> Unit,
    bottomPadding: Dp? = null,
    model: BelmeTraViewModel = viewModel(),
    // The text under the title: the key the route's arguments name (BelmeTraArgs), else the model's.
    alertMessageKey: String = model.alertMessageKey,
) {
    // Availability is null in the view state until the first emission, and the content treats null
    // like false.
    val state by model.observeState().collectAsStateWithLifecycle()
    val localization by model.locationRepository.localizationFlow().collectAsStateWithLifecycle()

    // This comes from the view model's lazily created StateFlow. It reads false until that flow
    // first emits, so the button starts as the OK action.
    val isAvailable = model.isLocationAvailableState.collectAsStateWithLifecycle().value
    // Settings is offered only when the flag is true and no permission request is pending. For
    // example, true with isRequested true gives false, so a click requests the permission again.
    val shouldShow = remember(isAvailable, isRequested) { isAvailable && !isRequested }

    // The click reports shouldShow as of the latest composition, so the route acts on the same
    // choice the button label shows.
    BelmeTraContent(
        localization = localization,
        bottomPadding = bottomPadding,
        showSettings = shouldShow,
        alertMessageKey = alertMessageKey,
        isLocationAvailable = state.isLocationAvailable,
        onClick = { onResult(shouldShow) })
}

@Composable
fun BelmeTraContent(
    localization: Localization,
    showSettings: Boolean,
    onClick: () -> Unit,
    isLocationAvailable: Boolean?,
    bottomPadding: Dp?,
    alertMessageKey: String
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The weighted spacer takes all free height, which pushes the sheet to the bottom of the
        // screen.
        Spacer(modifier = Modifier.weight(1f))
        Surface(color = Color.Transparent) {
            // Clipping comes before the background so the white fill gets the rounded top corners;
            // in the other order the fill would paint square corners.
            Column(
                modifier = Modifier.clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                    .background(Color.White)
                    .padding(horizontal = 24.dp)
                    .then(
                        // An explicit non-zero bottom padding replaces the default bottom modifier
                        if (bottomPadding != null && bottomPadding != 0.dp) {
                            Modifier.padding(bottom = bottomPadding)
                        } else {
                            Modifier.navigationBarsPadding()
                        }
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "\ud83d\udce1",
                    modifier = Modifier.padding(top = 40.dp),
                    fontSize = 40.sp,
                    fontWeight = FontWeight.W700,
                    lineHeight = 40.sp,
                    style = MaterialTheme.typography.body1
                )
                // Only an explicit true picks the waiting texts; false and the initial null both
                // show the request texts.
                Text(
                    text = if (isLocationAvailable == true) {
                        localization.translate("alert.waiting.for.location.title")
                    } else {
                        localization.translate("alert.location.title")
                    },
                    modifier = Modifier.padding(top = 40.dp),
                    color = TitleColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.W700,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.body1
                )
                Text(
                    text = if (isLocationAvailable == true) {
                        localization.translate("alert.waiting.for.location.description")
                    } else {
                        localization.translate(alertMessageKey)
                    },
                    modifier = Modifier.padding(top = 16.dp),
                    color = DescriptionColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.body1
                )
                Box(modifier = Modifier.padding(top = 36.dp, bottom = 24.dp)) {
                    // Alpha 0 hides the indicator but leaves it in composition and layout; while
                    // waiting it shows at full opacity and the button is gone.
                    LoadingIndicator(modifier = Modifier.alpha(if (isLocationAvailable == true) 1f else 0f))
                    val settingsText = localization.translate("action_settings")
                    val okText = localization.translate("alert.ok")
                    // The button is hidden while waiting, so a click can only happen when
                    // availability is false or unknown.
                    if (isLocationAvailable != true) {
                        PrimaryButton(
                            onClick = onClick,
                            modifier = Modifier.fillMaxWidth(),
                            text = if (showSettings) {
                                settingsText
                            } else {
                                okText
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The sheet asking for the location, over the screen that needs it: its button asks for the
 * permission, or opens the app's settings once the system no longer asks; meanwhile the location
 * is asked for every second until it is available.
 */
@Composable
fun BelmeTraRoute(model: BelmeTraViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Marks a permission request as pending; while it is true, the settings choice is withheld.
    var isRequested by remember { mutableStateOf(false) }
    // The two middle lambdas launch preference writes that set or reset the never-ask-again value,
    // which the view model reads back through NeverAskAgainFlow. The trailing lambda clears the
    // pending mark.
    val permission = rememberPermissionState(
        "android.permission.ACCESS_FINE_LOCATION",
        { scope.launch { model.locationProvider.setNeverAskAgainLocationPermission() } },
        { scope.launch { model.locationProvider.resetNeverAskAgainLocationPermission() } },
    ) { isRequested = false }
    // Keyed on the model, so the polling runs once per view model and stops when the route leaves
    // composition.
    LaunchedEffect(model) { checkLocationAvailabilityPeriodically(model) }
    // The route's arguments (the screen that opened it names the text, such as ending a ride's).
    val arguments = hiltViewModel<tormevan.app.ui.screens.belmetra.BelmeTraViewModel>().args
    BelmeTraScreen(isRequested = isRequested, model = model, alertMessageKey = arguments.subtitleLocalizationKey, onResult = { openSettings ->
        if (openSettings) {
            // Opens the system details page for this app's own package name, taken from the
            // current context.
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
        } else {
            // Set before requesting, so the button keeps offering the request action until a
            // callback resets it.
            isRequested = true
            permission.request()
        }
    })
}

fun NavGraphBuilder.belmeTraGraph() {
    // The placeholder segment takes an argument in the route. usePlatformDefaultWidth false lets
    // the sheet span the full screen width.
    dialog(
        route = "belmeTraRoute/{argumentPlaceholder}",
        dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
    ) { BelmeTraRoute() }
}
