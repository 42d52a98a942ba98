package webview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.NavigationAction
import app.ui.components.EmbeddedWebView
import app.ui.components2.TitleBar
import core.ui.base.NavigationBarColor
import core.ui.base.StatusBarColor
import tormevan.app.ui.screens.webview.WebViewViewModel
import w2.e0_2

@Composable
fun Screen(model: WebViewViewModel = viewModel<WebViewViewModel>()) {
	// Title and link come from the view model's args, not from the back stack entry.
	val arg = model.args
	Content(
		title = arg.title,
		link = arg.link,
		onTitleClick = { model.navigator.navigate(NavigationAction.PopBackStackUpToAction(route = "webViewRoute/{argumentPlaceholder}", inclusive = true)) },
	)
	// Bar colors are applied after Content is declared and are set each time Screen recomposes.
	StatusBarColor(e0_2.j, true)
	NavigationBarColor(e0_2.e, true)
}

@Composable
fun Content(
	title: String,
	link: String,
	onTitleClick: () -> Unit,
) {
	// Full-size surface uses the same color as the navigation bar.
	Surface(
		modifier = Modifier.fillMaxSize(),
		color = e0_2.e,
	) {
		Column {
			TitleBar(text = title, onClick = onTitleClick)
			// The web view sits below the title bar and takes the remaining column space.
			EmbeddedWebView(link = link)
		}
	}
}
