package tormevan.app.ui.screens.corporateaccount

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

/**
 * Keyboard action that ends editing by clearing focus.
 */
class FocusResetHandler(
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {

    override fun invoke(value: KeyboardActionScope) {
        // Clear focus without forcing it when the keyboard action fires
        focusManager.clearFocus(false)
    }
}
