/*
 * Keyboard action that moves focus to the requester after index. It needs index to be below the
 * last position of items, or the lookup throws.
 */
package app.ui.phoneconfirmation

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

private class FocusNextLambda(
    private val items: List<FocusRequester>,
    private val index: Int,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        items[index + 1].requestFocus()
    }
}
