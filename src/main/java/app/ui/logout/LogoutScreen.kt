/*
 * Registers a dialog destination under "logoutRoute" and draws the logout confirmation inside it
 * from three localized strings. The view model supplies the localization flow and takes the
 * dialog's events, with dismiss and cancel both going to onDismissRequest and only confirm calling
 * onLogoutButtonClick.
 */
package app.ui.logout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme2.BrandColors
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import tormevan.core.ui.screens.logout.LogoutViewModel
import core.ui.base.resolveString

/** The logout prompt, a dialog over the profile. */
fun NavGraphBuilder.logoutScreen() {
    // A new LogoutPromptCancelLambda is built and invoked on each run of the content, so this
    // route passes "prompt_cancel" instead of the default "cancel" key.
    dialog(route = "logoutRoute") { LogoutPromptCancelLambda()(it) }
}

@Composable
fun LogoutScreen(
    model: LogoutViewModel = hiltViewModel(),
    cancelKey: String = "cancel",
) {
    // Reading value here recomposes the screen on each localization emission, so title, submit and
    // cancel labels update together.
    val localization = model.localizationRepository.localizationFlow().collectAsStateWithLifecycle().value
    val logoutTitle = resolveString(localization, "alert.logout.title")
    val logoutSubmit = resolveString(localization, "alert.logout.submit")
    val logoutCancel = resolveString(localization, cancelKey)
    MessageDialog(
        onDismissRequest = model::onDismissRequest,
        image = "😔",
        title = logoutTitle,
        cancelText = logoutCancel,
        onCancel = model::onDismissRequest,
        confirmText = logoutSubmit,
        onConfirm = model::onLogoutButtonClick,
        confirmColor = BrandColors.Palette28
    )
}
