/*
 * Builds the language picker state by combining the language list, the user's pick and a changing
 * flag, with the profile's country from the injected Clock as the fallback selection. Each list
 * item's click writes its code back into the pick, which re-runs the combine.
 */
package tormevan.app.ui.screens.changelanguage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.changelanguage.Success as ChangeLanguageState
import api.ApiClientHolder
import app.navigation.Navigator
import app.network.CarSettings
import app.network.LocalizationFetcher
import app.network.languages
import base.ApiCache as Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import user.repository.UserRepositoryImpl
import app.ui.components2.ClickableListItem as SelectableItem

class ChangeLanguageViewModel internal constructor(
    private val settingsRepository: Clock,
    internal val repository: LocalizationFetcher,
    val navigator: Navigator,
    languageSource: CarSettings,
    val userRepository: UserRepositoryImpl,
    val preferences: ApiClientHolder,
) : ViewModel() {

    /**
     * Null means nothing was picked yet, so the profile's country is shown as selected.
     */
    private val selectedLanguage = MutableStateFlow<String?>(null)
    val isChanging = MutableStateFlow(false)

    val uiState =
        combine(
            languageSource.languages(),
            selectedLanguage,
            isChanging
        ) { languages, selected, isChanging ->
            val defaultCode = settingsRepository.userProfile().first().country
            // The fourth argument is true only for a real change: with a profile country of de,
            // picking fr gives true, and picking de again gives false.
            ChangeLanguageState(
                false,
                languages.map {
                    SelectableItem(
                        it.code,
                        it.name,
                        { selectedLanguage.value = it.code }
                    )
                },
                selected ?: defaultCode,
                selected != null && selected != defaultCode,
                isChanging
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ChangeLanguageState()
        )


}
