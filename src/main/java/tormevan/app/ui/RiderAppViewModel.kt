package tormevan.app.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import api.ApiClientHolder
import app.theme2.AnimatedBrandColors
import colors.parseColor
import coroutines.getUserCoroutine
import coroutines.getUserRetryCoroutine
import coroutines.observeSettingsCoroutine
import coroutines.observeUserCoroutine
import coroutines.tokenRefreshCheckCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.navigation.ToastManager
import app.network.LocalizationFetcher
import app.network.RideContext
import tormevan.app.data.app.RiderSettings
import app.theme.TimeWindows
import base.ApiCache as Clock
import user.repository.UserRepositoryImpl

class RiderAppViewModel(
    private val rideState: RideContext,
    private val navigator: Navigator,
    private val toastManager: ToastManager,
    private val settingsContext: RideContext,
    localizationFetcher: LocalizationFetcher,
    private val userData: UserRepositoryImpl,
    private val clock: Clock,
    private val apiHolder: ApiClientHolder,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Lazy so the flow is built on first access; the initial value is built from null settings,
     * every colour Unspecified.
     */
    internal val settingsState: StateFlow<Pair<AnimatedBrandColors, TimeWindows>?> by lazy {
        rideState.settingsFlow()
            .map { buildUiState(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), buildUiState(null))
    }

    /**
     * Kept in the SavedStateHandle so it survives process death, unlike the in-memory flows below.
     */
    @OptIn(SavedStateHandleSaveableApi::class)
    private var initialNavigationCompleted: Boolean by savedStateHandle.saveable { mutableStateOf(false) }

    private val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val initialNavDone: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val initialNavDoneFlow: StateFlow<Boolean> = initialNavDone.asStateFlow()

    /**
     * True only when settings exist, localizations are non-empty, the app is not disabled and
     * loading is true; loading starts false, so this stays false until that flag is set.
     */
    private val appLoaded = combine(
        settingsContext.settingsFlow(),
        localizationFetcher.observeLocalizations(),
        loading
    ) { settings, localizations, isReady ->
        settings != null && localizations.localizations.isNotEmpty() && !settings.appDisabled && isReady
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * All three coroutines are tied to viewModelScope and are cancelled when the ViewModel is
     * cleared.
     */
    init {
        val scope = viewModelScope
        scope.launch { tokenRefreshCheckCoroutine(scope) }
        scope.launch { observeUserCoroutine() }
        scope.launch { observeSettingsCoroutine() }
    }

    private fun startSettingsCollection(
        coroutineScope: CoroutineScope
    ) {
        // The retry runs only after the first user request succeeds, in the same scope passed in.
        apiHolder.execute(
            coroutineScope,
            request = { getUserCoroutine() },
            onSuccess = { getUserRetryCoroutine(coroutineScope) }
        )
    }

    private fun markInitialNavigationCompleted() {
        initialNavigationCompleted = true
    }

    /**
     * A missing settings object or colour falls back to Color.Unspecified through parseColor, so
     * the result is always complete: nine brand colours and eighteen theme colours.
     */
    private fun buildUiState(settings: RiderSettings?): Pair<AnimatedBrandColors, TimeWindows> {
        val defaultColor = Color.Unspecified
        val color: (String?) -> Color = { parseColor(defaultColor, it) }

        val brand = AnimatedBrandColors(
            color(settings?.brandColor1),
            color(settings?.brandColor2),
            color(settings?.brandColor3),
            color(settings?.brandColor4),
            color(settings?.brandColor5),
            color(settings?.brandColor6),
            color(settings?.brandColor7),
            color(settings?.brandColor8),
            color(settings?.brandColor9)
        )

        val timeWindows = TimeWindows(
            color(settings?.themeColor1),
            color(settings?.themeColor2),
            color(settings?.themeColor3),
            color(settings?.themeColor4),
            color(settings?.themeColor5),
            color(settings?.themeColor6),
            color(settings?.themeColor7),
            color(settings?.themeColor8),
            color(settings?.themeColor9),
            color(settings?.themeColor10),
            color(settings?.themeColor11),
            color(settings?.themeColor12),
            color(settings?.themeColor13),
            color(settings?.themeColor14),
            color(settings?.themeColor15),
            color(settings?.themeColor16),
            color(settings?.themeColor17),
            color(settings?.themeColor18)
        )

        return Pair(brand, timeWindows)
    }
}
