/*
 * Shows the wrong e-mail alert as a navigation dialog destination. show collects localization from
 * the Hilt view model, resolves title, description and OK text by key, and passes them to
 * MessageDialog. wrongEmailGraph registers show on its route.
 */
package app.wrongemail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import core.ui.base.resolveString as localizedString
import tormevan.app.ui.screens.wrongemail.WrongEmailViewModel

object WrongEmailDialog {
    @Composable
    fun show(
        model: WrongEmailViewModel = hiltViewModel(),
    ) {
        // Collected with lifecycle awareness, so each new localization value recomposes show and
        // resolves the three strings again.
        val localization by model.localizationRepository.localizationFlow().collectAsStateWithLifecycle()
        val title = localizedString(localization, "alert.wrong.email.title")
        val description = localizedString(localization, "alert.wrong.email.description")
        val ok = localizedString(localization, "alert.ok")
        // Dismissing and confirming both call the same view-model handler, onDismissRequest.
        MessageDialog(
            onDismissRequest = model::onDismissRequest,
            image = "\u2757",
            title = title,
            message = description,
            confirmText = ok,
            onConfirm = model::onDismissRequest
        )
    }
}

/** The wrong e-mail message over the profile. */
fun NavGraphBuilder.wrongEmailGraph() {
    dialog(route = "wrongEmailRoute") { WrongEmailDialog.show() }
}
