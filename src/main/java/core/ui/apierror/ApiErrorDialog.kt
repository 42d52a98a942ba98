/*
 * Registers the API error route as a dialog destination and renders it. The content reads
 * arguments and a localization source from a view model, then resolves the button, title, message
 * and image, and shows them in a message dialog. Confirm and dismiss requests both call the same
 * view model navigation method.
 */
package core.ui.apierror

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import tormevan.core.ui.screens.apierror.ApiErrorViewModel

/** The API error dialog, reachable from every graph; its args come with the route. */
fun NavGraphBuilder.apiErrorScreen() {
    dialog(route = ApiErrorDialogRoute.ROUTE) { ApiErrorDialog() }
}

@Composable
internal fun ApiErrorDialog(
    model: ApiErrorViewModel = hiltViewModel<ApiErrorViewModel>()
) {
    val args = remember(model.args) { model.args }
    val translate = model.resultChannel.localizationFlow().collectAsState().value

    // Keyed on translate, so all three texts recompute when localization emits; a null or empty
    // buttonText, such as "", falls back to the translated button key.
    val buttonText = remember(args, translate) { args.buttonText?.ifEmpty { null } ?: translate.translate(args.buttonLocalizationKey) }
    val title = remember(args, translate) { args.title ?: args.titleLocalizationKey?.let(translate::translate) }
    val message = remember(args, translate) { args.message ?: args.messageLocalizationKey?.let(translate::translate) }

    // The image falls back to the icon URL, then to one of two fixed symbols chosen by whether a
    // title argument exists.
    val emoji = args.emoji ?: args.icon?.url ?: if (args.title != null) "\u26A0\uFE0F" else "\u2757"
    val emojiFontSize = args.emojiFontSize.sp

    val onDismiss = { model.navigateToApiErrorRoute() }

    MessageDialog(
        title = title,
        message = message,
        confirmText = buttonText,
        onConfirm = onDismiss,
        dismissOnBackPress = args.dismissible,
        dismissOnClickOutside = args.dismissible,
        image = emoji,
        imageTextSize = emojiFontSize,
        imageWidth = args.icon?.width,
        imageHeight = args.icon?.height,
        onDismissRequest = onDismiss
    )
}
