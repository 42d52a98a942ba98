/*
 * Keyboard action handler that clears focus through the held FocusManager without forcing it; the
 * action scope argument is ignored.
 */
package tormevan.app.ui.screens.rateride

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class HideSheetCallback(private val sheetState: FocusManager) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(it: KeyboardActionScope) {
        sheetState.clearFocus(false)
    }
}
