/*
 * Registers the mandatory update as a dialog destination and draws it. The dialog's confirm button
 * opens a store intent for this app's package, and neither the back button nor a tap outside
 * closes it.
 */
package tormevan.core.ui.screens.mandatoryupdate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import dialogs.MandatoryUpdateDestination

/** The mandatory update dialog, reachable from every graph; it can't be dismissed. */
fun NavGraphBuilder.mandatoryUpdateScreen() {
    dialog(route = MandatoryUpdateDestination.ROUTE) { MandatoryUpdateDialog() }
}

@Composable
fun MandatoryUpdateDialog(model: MandatoryUpdateViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val localization = model.localizationRepository.localizationFlow().collectAsState().value
    // The intent is built from the running app's package name when the button is tapped and
    // started from the composition's context.
    val update = { context.startActivity(model.storeIntent(context.packageName)) }
    // A message passed in the args replaces the localized description.
    MessageDialog(
        image = "\uD83D\uDE80",
        title = resolveString(localization, "mandatory.update.title"),
        message = model.args.message ?: resolveString(localization, "mandatory.update.description"),
        confirmText = resolveString(localization, "mandatory.update.button"),
        onConfirm = update,
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
    )
}
