package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import core.ui.base.toggleButton

/**
 * The side effects a full screen applies after its content: a white navigation bar with dark
 * icons, as the web view screen sets it.
 */
@Composable
fun ScreenSideEffects() {
    toggleButton(Color.White, true)
}
