/*
 * Registers a dialog under IdVerificationRequiredRoute.ROUTE and shows it as a localized message
 * dialog. Dismissing it calls the view model's navigateToRoute. Confirming hands the hosting
 * Activity to onVerifyButtonClick, and the confirm button shows loading while the view model's
 * loading flow is true.
 */
package tormevan.app.ui.screens.idverificationrequired

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import idverificationrequired.IdVerificationRequiredRoute

/** The dialog telling a rider whose ID must be verified first; its button starts verification. */
fun NavGraphBuilder.idVerificationRequiredScreen() {
    dialog(route = IdVerificationRequiredRoute.ROUTE) { IdVerificationRequiredDialog() }
}

@Composable
fun IdVerificationRequiredDialog(model: IdVerificationRequiredViewModel = hiltViewModel()) {
    val localization = model.repository.localizationFlow().collectAsState().value
    // The dialog's context wraps the activity that the verification flow opens over.
    var context = LocalContext.current
    // Follows baseContext through each ContextWrapper layer and stops at the first Activity, or at
    // a context that is not a wrapper. The dialog must therefore be hosted under an Activity, or
    // the cast below throws ClassCastException.
    while (context !is Activity && context is ContextWrapper) context = context.baseContext
    val activity = context as Activity
    MessageDialog(
        onDismissRequest = model::navigateToRoute,
        image = "\uD83E\uDEAA",
        title = resolveString(localization, "alert.document.required.title"),
        message = resolveString(localization, "alert.document.required.description"),
        confirmText = resolveString(localization, "alert.document.required.confirm"),
        onConfirm = { model.onVerifyButtonClick(activity) },
        confirmLoading = model.loading.collectAsState().value,
    )
}
