package app.wrongemail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import core.ui.base.localizedString
import core.ui.components.ListItem
import tormevan.app.ui.screens.wrongemail.WrongEmailViewModel

object WrongEmailDialog {
    @Composable
    fun show(
        model: WrongEmailViewModel = hiltViewModel(),
    ) {
        // Collected with lifecycle awareness, so strings refresh when localization changes while
        // the screen is active.
        val localization by model.localizationRepository.localization.collectAsStateWithLifecycle()
        val title = localizedString(localization, "alert.wrong.email.title")
        val description = localizedString(localization, "alert.wrong.email.description")
        val ok = localizedString(localization, "alert.ok")
        // Dismissing the dialog and pressing its only button both call onDismissRequest, so the
        // two paths behave the same.
        ListItem(
            onDismissRequest = model::onDismissRequest,
            imageIcon = "\u2757",
            title = title,
            description = description,
            button1Text = ok,
            onButton1Click = model::onDismissRequest
        )
    }
}
