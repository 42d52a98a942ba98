/*
 * Shows a dialog that lists the given items' texts as options. Its title and close-button text are
 * resolved from the store's localization flow. That flow is collected with lifecycle awareness, so
 * the texts update whenever the localization changes while the screen is active. Dismissing the
 * dialog and pressing its button both call onDismiss.
 */
package app.ui.validfor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.components2.DialogOption
import app.ui.components2.OptionsDialog
import app.ui.components2.ListItemImpl
import core.ui.base.resolveString
import tormevan.app.ui.screens.subscriptions.validfor.ValidForViewModel

@Composable
fun ValidForScreen(
    model : ValidForViewModel = hiltViewModel(),
    onDismiss : ()->Unit,
    items : List<ListItemImpl>
) {

    val localization by model.store.localizationFlow().collectAsStateWithLifecycle()

    OptionsDialog(
        onDismissRequest = onDismiss,
        title = localization.resolveString("subscription.valid.for"),
        options = items.map { DialogOption(it.text, it.text) },
        buttonText = localization.resolveString("close.button"),
        onButtonClick = onDismiss
    )

}
