package app.scanid

import androidx.compose.runtime.Composable
import core.ui.base.ComposeUtilsKt
import tormevan.app.ui.screens.scanid.ScanIdScreenKt

class ScanIdScreenLambda2(
    private val changed: Int,
    private val onDismiss: () -> Unit,
    private val visible: Boolean
) {

    @Composable
    fun invoke() {
        // OR-ing 1 into the changed flags before updating them forces this call to recompose
        // instead of being skipped.
        ScanIdScreenKt.ToggleIconButton(ComposeUtilsKt.updateChangedFlags(changed or 1), onDismiss, visible)
    }
}
