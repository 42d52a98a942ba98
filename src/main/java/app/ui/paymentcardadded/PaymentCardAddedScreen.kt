package app.ui.paymentcardadded

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.components2.ListItem
import core.ui.base.resolveString
import tormevan.app.ui.screens.paymentcardadded.PaymentCardAddedViewModel
import unnamed.obtainViewModel

@Composable
fun showSaveCardAlert(model: PaymentCardAddedViewModel = obtainViewModel()) {
    // Collecting with lifecycle awareness stops updates while the screen is stopped, and each new
    // localization value recomposes all three strings.
    val localizationState = model.repository.localizationFlow().collectAsStateWithLifecycle()
    val title = resolveString(localizationState.value, "alert.save.card.title")
    val description = resolveString(
        localizationState.value,
        "alert.save.card.description"
    )
    val okButtonTitle = resolveString(localizationState.value, "alert.ok")
    // Dismissing the sheet and pressing the button both call onDismissRequest, so either closes
    // the alert the same way.
    ListItem(
        onDismissRequest = model::onDismissRequest,
        emoji = "🏅",
        headline = title,
        supporting = description,
        label = okButtonTitle,
        onClick = model::onDismissRequest,
    )
}
