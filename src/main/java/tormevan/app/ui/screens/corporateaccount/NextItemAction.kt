/*
 * Moves focus to the field after the one at index; the index must not be the last one, or the
 * lookup is out of range.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

class NextItemAction(
    private val items: List<FocusRequester>,
    private val index: Int
) : (KeyboardActionScope) -> Unit {

    override fun invoke(value: KeyboardActionScope) {
        // Move focus to the next field
        items[index + 1].requestFocus()
    }
}
