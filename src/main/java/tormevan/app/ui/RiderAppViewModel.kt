/*
 * Holds app-wide UI state for the rider app. It turns rider settings into brand and theme colors,
 * and computes appLoaded. appLoaded needs settings present and not disabled, a non-empty
 * localization and a true loading flag. Whether the start's navigation is done is kept in
 * SavedStateHandle, so it survives process recreation. The constructor launches token-refresh,
 * user and settings observers. It also launches a watcher that, once the stored access token is
 * missing or empty, marks navigation done and sets loading. startSettingsCollection fetches the
 * user and hands failures to the retry coroutine.
 */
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
import app.ui.coroutines.getUserCoroutine
import app.ui.coroutines.getUserRetryCoroutine
import app.ui.coroutines.observeSettingsCoroutine
import app.ui.coroutines.observeUserCoroutine
import app.ui.coroutines.tokenRefreshCheckCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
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
    internal val navigator: Navigator,
    internal val toastManager: ToastManager,
    internal val settingsRepository: RideContext,
    localizationFetcher: LocalizationFetcher,
    internal val userRepository: UserRepositoryImpl,
    private val clock: Clock,
    internal val scopeProvider: ApiClientHolder,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Built on first read. WhileSubscribed(5000) keeps the upstream alive for five seconds after
     * the last collector. Until settings arrive, the value is whatever buildUiState gives for
     * null.
     */
    internal val settingsState: StateFlow<Pair<AnimatedBrandColors, TimeWindows>> by lazy {
        rideState.getSettingsState()
            .map { buildUiState(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), buildUiState(null))
    }

    /**
     * Compose state saved in SavedStateHandle; it starts false and is restored after process
     * recreation.
     */
    @OptIn(SavedStateHandleSaveableApi::class)
    internal var initialNavigationCompleted: Boolean by savedStateHandle.saveable { mutableStateOf(false) }

    /**
     * Despite the name, true is what lets appLoaded become true; it is the isReady input below.
     */
    internal val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    internal val mandatoryUpdate: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val initialNavDone: MutableStateFlow<Boolean> = MutableStateFlow(true)
    internal val initialNavDoneFlow: StateFlow<Boolean> = initialNavDone.asStateFlow()

    /**
     * For example, with settings present, appDisabled false and a non-empty localization, the
     * value stays false while loading is false, and flips to true once loading is set. Before any
     * subscription it reads false.
     */
    internal val appLoaded = combine(
        settingsRepository.getSettingsState(),
        localizationFetcher.localizationFlow(),
        loading
    ) { settings, localizations, isReady ->
        settings != null && localizations.localization.isNotEmpty() && !settings.appDisabled && isReady
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    init {
        val scope = viewModelScope
        scope.launch { tokenRefreshCheckCoroutine(this@RiderAppViewModel, scope) }
        scope.launch { observeUserCoroutine(this@RiderAppViewModel) }
        scope.launch { observeSettingsCoroutine(this@RiderAppViewModel) }
        // A token the rider API refuses signs the rider out (the repositories' 401 fallback), which
        // opens registration; as for a start without a token, the start's navigation is then done
        // (the rider's next sign-in opens home itself) and the loading cover goes.
        scope.launch {
            // Suspends until the first stored value with a null or empty token. first then stops
            // collecting, so this runs at most once per view model.
            userRepository.dataStore.observe().first { it.getAccessToken().isNullOrEmpty() }
            // The flag is Compose snapshot state written off the composition, so the write goes
            // through a mutable snapshot applied as one change.
            androidx.compose.runtime.snapshots.Snapshot.withMutableSnapshot { markInitialNavigationCompleted() }
            loading.value = true
        }
    }

    internal fun startSettingsCollection(
        coroutineScope: CoroutineScope
    ) {
        // A failed user request goes to getUserRetryCoroutine, which retries in the same scope.
        scopeProvider.launchRequest(
            coroutineScope,
            request = { getUserCoroutine(this) },
            onError = { getUserRetryCoroutine(this, coroutineScope, it) }
        )
    }

    internal fun markInitialNavigationCompleted() {
        initialNavigationCompleted = true
    }

    /**
     * Every color string goes through parseColor with Color.Unspecified as the fallback. With null
     * settings, all nine brand and eighteen theme slots get parseColor's result for null.
     * Arguments are positional, so brandColor1 to brandColor9 and themeColor1 to themeColor18 fill
     * the constructors in that order.
     */
    internal fun buildUiState(settings: RiderSettings?): Pair<AnimatedBrandColors, TimeWindows> {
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
