package app.ui.validfor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.components2.ComposeComponents
import app.ui.components2.ListItemImpl
import core.ui.base.localized
import tormevan.app.ui.screens.subscriptions.validfor.ValidForViewModel

/**
 * Both dismissing the dialog and pressing its close button call onDismiss.
 */
@Composable
fun ValidForScreen(
    model : ValidForViewModel = viewModel(),
    onDismiss : ()->Unit,
    items : List<ListItemImpl<*>>
) {

    // Title and button text follow localization changes, collected only while the lifecycle is at
    // least STARTED.
    val localization by model.store.observeLocalization().collectAsStateWithLifecycle()

    ComposeComponents.ItemListDialog(
        onDismissRequest = onDismiss,
        title = localization.localized("subscription.valid.for"),
        content = items,
        confirmButtonText = localization.localized("close.button"),
        onConfirm = onDismiss
    )

}
