package fenbetro

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.json.TextFormatter
import app.ui.components2.ListItem
import core.ui.base.resolveString
import tormevan.app.ui.screens.fenbetro.FenbeTroViewModel

@Composable
fun FenbeTroScreen(
    model: FenbeTroViewModel = hiltViewModel()
) {
    // Lifecycle-aware collection, so text updates when translations change.
    val state = model.localization.translations.collectAsStateWithLifecycle()
    val translation = state.value

    val title = translation.resolveString("alert.save.card.cost.title")
    val description = translation.resolveString("alert.save.card.cost.description")
    val submit = translation.resolveString("alert.save.card.cost.submit")
    val close = translation.resolveString("close.button")

    // The formatted amount from the route args fills the description template.
    val descriptionText = TextFormatter.format(description, model.args.amountFormatted)

    // Outside dismiss and the close button both call onDismissRequest, so both behave the same.
    ListItem(
        onDismissRequest = model::onDismissRequest,
        icon = "💳",
        subtitle = title,
        content = descriptionText,
        primaryButtonText = submit,
        onPrimaryClick = model::onPositiveButtonClick,
        onCloseClick = model::onDismissRequest,
        closeButtonText = close
    )
}
