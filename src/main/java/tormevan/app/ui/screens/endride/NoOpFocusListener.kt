package tormevan.app.ui.screens.endride

import androidx.compose.ui.focus.FocusState

internal object NoOpFocusListener : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Focus changes need no handling.
    }
}
