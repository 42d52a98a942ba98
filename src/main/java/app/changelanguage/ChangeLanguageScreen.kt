package app.changelanguage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel

import app.navigation.NavigationAction
import app.network.launchRequest
import app.ui.components2.OptionGroup

import core.ui.base.resolveString

import tormevan.app.data.user.UpdateUserResponse
import tormevan.app.ui.screens.changelanguage.ChangeLanguageViewModel

@Composable
internal fun ChangeLanguageContent(
    viewModel: ChangeLanguageViewModel = viewModel()
) {
    // Values are read at composition; the save handler rereads uiState so it acts on the latest
    // selection.
    val uiState = viewModel.uiState.collectAsState().value
    val uiText = viewModel.repository.localizationFlow().collectAsState().value
    val title = uiText.resolveString(key = "profile.option.language")
    val saveLabel = uiText.resolveString(key = "profile.language.save")
    val closeLabel = uiText.resolveString(key = "profile.language.close")
    // With no pending change the same button reads as close and just pops back.
    OptionGroup(
        onBackClick = {
            viewModel.navigator.navigate(
                action = NavigationAction.PopBackStackUpToAction(route = "changeLanguageRoute", inclusive = true)
            )
        },
        title = title,
        items = uiState.languages,
        selectedCode = uiState.selectedLanguageCode,
        saveButtonLabel = if (uiState.showSaveButton) saveLabel else closeLabel,
        onSave = {
            val onSaveUiState = viewModel.uiState.value
            val lang = onSaveUiState.selectedLanguageCode
            if (onSaveUiState.showSaveButton && lang != null) {
                // Set before the request starts and cleared only when the localization update
                // fails, so a successful save leaves it set while the screen pops.
                viewModel.isChanging.value = true
                // The user record is refreshed before localization is updated, and the screen pops
                // only when that update reports success.
                viewModel.preferences.launchRequest(
                    scope = viewModel.viewModelScope,
                    onInit = {
                        viewModel.languageSource.updateUserLanguageCode(code = lang)
                    },
                    onSuccess = { res: UpdateUserResponse ->
                        viewModel.languageSource.getUser()
                        val updated = viewModel.repository.updateLocalization(lang, null)
                        if (updated) {
                            viewModel.navigator.navigate(
                                action = NavigationAction.PopBackStackUpToAction(route = "changeLanguageRoute", inclusive = true)
                            )
                        } else {
                            viewModel.isChanging.value = false
                        }
                    },
                    onError = OnButtonClickContinuation(viewModel = viewModel)
                )
                // Returning here keeps the plain navigation below from running, so the screen
                // closes only after the request finishes.
                return@OptionGroup
            }
            viewModel.navigator.navigate(
                action = NavigationAction.PopBackStackUpToAction(route = "changeLanguageRoute", inclusive = true)
            )
        },
        saveLoading = uiState.saveButtonLoading,
        loading = uiState.loading
    )
}
