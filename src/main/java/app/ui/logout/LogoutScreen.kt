package app.ui.logout

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme2.BrandColors
import app.ui.components2.ListItem
import tormevan.core.ui.screens.logout.LogoutViewModel
import app.ui.resolveString

@Composable
fun LogoutScreen(
    model: LogoutViewModel = hiltViewModel(),
    cancelKey: String = "cancel",
) {
    // Reading the flow's current value recomposes this screen when the localization changes.
    val localization = model.localizationRepository.getLocalization().collectAsStateWithLifecycle().value
    val logoutTitle = resolveString(localization, "alert.logout.title")
    val logoutSubmit = resolveString(localization, "alert.logout.submit")
    // The cancel label's key is a parameter so callers can swap the text, as
    // LogoutPromptCancelLambda does.
    val logoutCancel = resolveString(localization, cancelKey)
    // Dismissing and pressing cancel call the same handler, so both close the prompt the same way.
    ListItem(
        onDismissListener = model::onDismissRequest,
        emoji = "😔",
        title = logoutTitle,
        cancelButtonText = logoutCancel,
        onClickCancel = model::onDismissRequest,
        submitButtonText = logoutSubmit,
        onClickSubmit = model::onLogoutButtonClick,
        iconColor = BrandColors.Palette28
    )
}
