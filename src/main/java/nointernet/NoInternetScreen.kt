/*
 * Registers the no-internet destination as a dialog and draws it with texts from the view model's
 * localization store. The route's content lambda calls Dialog, which passes the resolved title,
 * message and button text to MessageDialog. Dismissing and confirming both call the same view
 * model handler.
 */
package nointernet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.core.ui.screens.nointernet.NoInternetViewModel

/** The no-internet dialog, reachable from every graph. */
fun NavGraphBuilder.noInternetScreen() {
	dialog(route = "noInternetRoute", content = noInternetContent)
}

@Composable
fun Dialog(model: NoInternetViewModel = viewModel<NoInternetViewModel>()) {
	// collectAsState recomposes the dialog whenever the localization flow emits, so the texts
	// follow a change of language.
	val localization = model.localizationStore.localizationFlow().collectAsState().value
	MessageDialog(
		onDismissRequest = model::onDismissRequest,
		image = "📡",
		title = resolveString(localization, "no.internet.title"),
		message = resolveString(localization, "no.internet.description"),
		confirmText = resolveString(localization, "alert.ok"),
		onConfirm = model::onDismissRequest,
	)
}
