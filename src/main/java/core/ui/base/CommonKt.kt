/*
 * Connects view models and system bars to Compose: ObserveEvents collects a view model's one-off
 * UI events, the three bar helpers each set bar colors through the accompanist controller after
 * every successful composition, and resolveString caches a translation. The preview helpers only
 * call coloredButton with fixed color and flag pairs.
 */
package core.ui.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import core.data.localization.Localization
import core.ui.base.BaseViewModel.UiEvent

/**
 * Black at 30% alpha; composited over pure white it gives RGB 0.7, 0.7, 0.7.
 */
private val scrimColor = Color(0f, 0f, 0.0f, 0.3f, ColorSpaces.Srgb)
private val scrimColorMapper: (Color) -> Color = { scrimColor.compositeOver(it) }

@Composable
fun <T : Container.State> ObserveEvents(vm: BaseViewModel<T>, action: suspend (UiEvent) -> Unit = {}) {
    val lc = LocalLifecycleOwner.current.lifecycle
    // Keyed on Unit, this starts once on entering composition and is not restarted if vm or the
    // lifecycle change; flowWithLifecycle collects only while the lifecycle is at least STARTED.
    LaunchedEffect(Unit) {
        vm.eventFlow
            .flowWithLifecycle(lc)
            .collect { action(it) }
    }
}

@Composable
fun previewScrimLight() = coloredButton(Color.Black.copy(alpha = 0.8f), false)

@Composable
fun previewScrimMedium() = coloredButton(Color.White.copy(alpha = 0.9f), true)

@Composable
fun previewScrimDark() = coloredButton(Color.Transparent, true)

@Composable
fun coloredButton(color: Color, enabled: Boolean = color.luminance() > 0.5F) {
    val systemUiController = rememberSystemUiController()
    // The lambda is rebuilt only when a key changes, but SideEffect still runs it after each
    // successful recomposition.
    val effect = remember(systemUiController, color, enabled) {
        { systemUiController.setSystemBarsColor(color, enabled) }
    }
    SideEffect(effect)
}

@Composable
fun clickableButton(color: Color, enabled: Boolean = color.luminance() > 0.5F, colorMapper: (Color) -> Color = scrimColorMapper) {
    val systemUiController = rememberSystemUiController()
    val effect = remember(systemUiController, color, enabled, colorMapper) {
        { systemUiController.setStatusBarColor(color, enabled, colorMapper) }
    }
    SideEffect(effect)
}

@Composable
fun toggleButton(color: Color, enabled: Boolean = color.luminance() > 0.5F, checked: Boolean = true, colorMapper: (Color) -> Color = scrimColorMapper) {
    val systemUiController = rememberSystemUiController()
    val effect = remember(systemUiController, color, enabled, checked, colorMapper) {
        { systemUiController.setNavigationBarColor(color, enabled, checked, colorMapper) }
    }
    SideEffect(effect)
}

@Composable
fun Localization.resolveString(entry: String): String = remember(this, entry) { translate(entry) }

/** The same lookup called with the localization as its first argument. */
@Composable
@JvmName("resolveStringOf")
fun resolveString(localization: Localization, entry: String): String = localization.resolveString(entry)
