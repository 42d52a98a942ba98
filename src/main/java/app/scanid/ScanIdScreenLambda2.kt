/*
 * Wraps a ToggleIconButton call, passing onDismiss and visible through unchanged for later
 * composition.
 */
package app.scanid

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.scanid.ToggleIconButton

class ScanIdScreenLambda2(
    private val changed: Int,
    private val onDismiss: () -> Unit,
    private val visible: Boolean
) {

    @Composable
    fun invoke() {
        ToggleIconButton(onDismiss, visible)
    }
}
