package subscriptions.validin.compose

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components2.ItemListDialog
import app.ui.components2.ListItemImpl
import core.ui.base.resolveString
import e6.b_2
import tormevan.app.ui.screens.subscriptions.validin.ValidInViewModel

@Composable
fun ValidInScreen(
    viewModel: ValidInViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    items: List<ListItemImpl>
) {
    // Title and button label both resolve from this one state, so they change together when the
    // localization changes.
    val localizationState = b_2.c(viewModel.localizationRepository.observeLocalization())
    // The close button dismisses the screen as well
    ItemListDialog(
        onDismiss,
        resolveString(localizationState.value, "subscription.valid.in"),
        items,
        buttonText = resolveString(localizationState.value, "close.button"),
        onButtonClick = onDismiss
    )
}
