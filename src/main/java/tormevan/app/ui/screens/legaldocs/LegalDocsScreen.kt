package tormevan.app.ui.screens.legaldocs

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.navigation.NavigationAction
import app.ui.components2.ClickableDialogOption
import app.ui.components2.OptionsDialog
import com.squareup.moshi.Moshi
import core.ui.base.resolveString
import tormevan.app.ui.screens.webview.WebViewArgs

/**
 * The legal documents of the app's settings, terms and privacy policy; each opens in the web view
 * under its localized title. A document the settings do not name is left out.
 */
@Composable
internal fun LegalDocsDialog(model: LegalDocsViewModel = hiltViewModel()) {
    val localization by model.userRepository.localizationFlow().collectAsStateWithLifecycle()
    val settings by model.configRepository.getSettingsState().collectAsStateWithLifecycle()
    val close = { model.navigator.sendEvent(NavigationAction.PopBackStackUpToAction("legalDocsRoute", true)) }
    val documents = listOfNotNull(
        settings?.termsUrl?.let { it to localization.resolveString("terms.title") },
        settings?.policyUrl?.let { it to localization.resolveString("policy.title") },
    )
    OptionsDialog(
        onDismissRequest = close,
        title = localization.resolveString("profile.option.legal.documents"),
        options = documents.map { (link, title) -> ClickableDialogOption(link, title) { model.openDocument(link, title) } },
        buttonText = localization.resolveString("close.button"),
        onButtonClick = close,
        isLoading = settings == null,
    )
}

/** Opens the document's link in the web view. */
internal fun LegalDocsViewModel.openDocument(link: String, title: String) {
    val json = Moshi.Builder().build().adapter(WebViewArgs::class.java).toJson(WebViewArgs(link, title))
        .replace("%", "%25").replace("+", "%2B")
    navigator.sendEvent(NavigationAction.NavigateToAction("webViewRoute/{argumentPlaceholder}".replace("{argumentPlaceholder}", Uri.encode(json))))
}

/** The legal documents over the profile. */
fun NavGraphBuilder.legalDocsGraph() {
    dialog(route = "legalDocsRoute") { LegalDocsDialog() }
}
