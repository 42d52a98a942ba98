/*
 * Shows the language picker as an options dialog built from the view model's UI state and
 * localized strings, and registers it as the changeLanguageRoute dialog destination. The single
 * button saves only when showSaveButton is set and a language code is selected; otherwise it just
 * pops the dialog. Saving sets isChanging, sends the code to the user repository, and on success
 * refetches the user and reloads localization, popping the dialog only if that reload reports an
 * update.
 */
package app.changelanguage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel

import app.navigation.NavigationAction
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.ClickableDialogOption
import app.ui.components2.ClickableListItem
import app.ui.components2.OptionsDialog

import core.ui.base.resolveString

import tormevan.app.data.user.UpdateUserResponse
import tormevan.app.ui.screens.changelanguage.ChangeLanguageViewModel

@Composable
internal fun ChangeLanguageContent(
    viewModel: ChangeLanguageViewModel = viewModel()
) {
    val uiState = viewModel.uiState.collectAsState().value
    // Labels come from the localization flow, so the title and button text recompose whenever that
    // flow emits.
    val uiText = viewModel.repository.localizationFlow().collectAsState().value
    val title = uiText.resolveString(entry = "profile.option.language")
    val saveLabel = uiText.resolveString(entry = "profile.language.save")
    val closeLabel = uiText.resolveString(entry = "profile.language.close")
    // Only ClickableListItem entries become options; any other ListItem kind in languages is
    // dropped.
    OptionsDialog(
        onDismissRequest = {
            viewModel.navigator.sendEvent(
                action = NavigationAction.PopBackStackUpToAction(route = "changeLanguageRoute", inclusive = true)
            )
        },
        title = title,
        options = uiState.languages.filterIsInstance<ClickableListItem>().map { ClickableDialogOption(it.id, it.text, it.onClick) },
        selectedKey = uiState.selectedLanguageCode,
        buttonText = if (uiState.showSaveButton) saveLabel else closeLabel,
        onButtonClick = {
            val onSaveUiState = viewModel.uiState.value
            val lang = onSaveUiState.selectedLanguageCode
            if (onSaveUiState.showSaveButton && lang != null) {
                // State is re-read at click time rather than taken from the composed snapshot;
                // isChanging is set before the request and cleared only when the localization
                // update returns false.
                viewModel.isChanging.value = true
                viewModel.preferences.launchRequest(
                    scope = viewModel.viewModelScope,
                    request = {
                        viewModel.userRepository.updateUserLanguageCode(languageCode = lang)
                    },
                    onSuccess = { res: UpdateUserResponse ->
                        viewModel.userRepository.getUser()
                        val updated = viewModel.repository.updateLocalization(lang, null)
                        if (updated) {
                            viewModel.navigator.sendEvent(
                                action = NavigationAction.PopBackStackUpToAction(route = "changeLanguageRoute", inclusive = true)
                            )
                        } else {
                            viewModel.isChanging.value = false
                        }
                    },
                    onError = OnButtonClickContinuation(viewModel, null) as suspend (Throwable) -> Boolean
                )
                // Returning keeps the dialog open while the request runs; without it the pop below
                // would dismiss it at once.
                return@OptionsDialog
            }
            viewModel.navigator.sendEvent(
                action = NavigationAction.PopBackStackUpToAction(route = "changeLanguageRoute", inclusive = true)
            )
        },
        buttonLoading = uiState.saveButtonLoading,
        isLoading = uiState.loading
    )
}

/** The language choice over the profile. */
fun NavGraphBuilder.changeLanguageGraph() {
    // Hilt supplies the view model here, overriding the viewModel() default.
    dialog(route = "changeLanguageRoute") { ChangeLanguageContent(hiltViewModel()) }
}
