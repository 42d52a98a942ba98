package tormevan.app.ui.screens.changelanguage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.changelanguage.ChangeLanguageState
import app.codec.ApiClientHolder
import app.navigation.Navigator
import app.network.CarSettings
import app.network.LocalizationFetcher
import base.ApiCache as Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import user.repository.UserRepositoryImpl
import app.ui.components2.SelectableItem

class ChangeLanguageViewModel(
    private val settingsRepository: Clock,
    private val repository: LocalizationFetcher,
    private val navigator: Navigator,
    languageSource: CarSettings,
    private val preferences: ApiClientHolder,
    private val userRepository: UserRepositoryImpl
) : ViewModel() {

    private val selectedLanguage = MutableStateFlow<String?>(null)
    private val isChanging = MutableStateFlow(false)

    val uiState =
        combine(
            languageSource.languages(),
            selectedLanguage,
            isChanging
        ) { languages, selected, isChanging ->
            val defaultCode = settingsRepository.userProfile().first().country
            ChangeLanguageState(
                false,
                languages.map {
                    // Each item's click just records its code; nothing is applied until a separate
                    // confirm step.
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
