package nointernet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.components2.ListItem
import core.ui.base.resolveString
import tormevan.core.ui.screens.nointernet.NoInternetViewModel

@Composable
fun Dialog(model: NoInternetViewModel = viewModel<NoInternetViewModel>()) {
	// Collected as state so the texts recompose when the localization changes.
	val localization = model.localizationStore.localization.collectAsState().value
	// Dismissing and pressing the button both call onDismissRequest, so both close the dialog the
	// same way.
	ListItem(
		onDismissRequest = model::onDismissRequest,
		logo = "📡",
		title = resolveString(localization, "no.internet.title"),
		subtitle = resolveString(localization, "no.internet.description"),
		buttonText = resolveString(localization, "alert.ok"),
		onButtonClick = model::onDismissRequest,
	)
}
