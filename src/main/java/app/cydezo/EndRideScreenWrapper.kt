/*
 * Composable callable that draws a CaptureBar with the back callback and label flag given at
 * construction.
 */
package app.cydezo

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.cydezo.CaptureBar

class EndRideScreenWrapper(
    val flags: Int,
    private val onBack: () -> Unit,
    private val showLabel: Boolean
) {
    @Composable
    operator fun invoke() = CaptureBar(onBack = onBack, showLabel = showLabel)
}
