/*
 * Registers the web view destination and draws a title bar above an embedded web view on a
 * full-size white surface. Screen reads the title and link from the view model's args and passes
 * them to the stateless Content. A tap on the title sends a navigation event through the view
 * model's navigator.
 */
package webview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.navigation.NavigationAction
import app.ui.components.AtomWebView as EmbeddedWebView
import app.ui.components2.TitleBar
import core.ui.base.toggleButton as NavigationBarColor
import core.ui.base.clickableButton as StatusBarColor
import tormevan.app.ui.screens.webview.WebViewViewModel

/** The web view for a link and its title, as WebViewRoutes builds the route. */
fun NavGraphBuilder.webViewGraph() {
	composable(route = "webViewRoute/{argumentPlaceholder}", content = webViewContent)
}

@Composable
fun Screen(model: WebViewViewModel = viewModel<WebViewViewModel>()) {
	val arg = model.args
	// Because inclusive is true, the pop removes this web view entry itself, not just the entries
	// above it, so the user returns to the screen that opened it.
	Content(
		title = arg.title,
		link = arg.link,
		onTitleClick = { model.navigator.sendEvent(NavigationAction.PopBackStackUpToAction(route = "webViewRoute/{argumentPlaceholder}", inclusive = true)) },
	)
	// Runs on each composition after Content, with Color.Transparent and true; NavigationBarColor
	// follows with Color.White and true.
	StatusBarColor(Color.Transparent, true)
	NavigationBarColor(Color.White, true)
}

@Composable
fun Content(
	title: String,
	link: String,
	onTitleClick: () -> Unit,
) {
	Surface(
		modifier = Modifier.fillMaxSize(),
		color = Color.White,
	) {
		Column {
			TitleBar(title = title, onClick = onTitleClick)
			EmbeddedWebView(url = link)
		}
	}
}
