/*
 * Requests focus on the given FocusRequester when invoked with a DisposableEffectScope, then
 * returns a new EmptyListener.
 */
package app.ui.callbacks

import androidx.compose.runtime.DisposableEffectScope as h0_2
import androidx.compose.ui.focus.FocusRequester as q_2

class ClearStateCallback(private val controller: q_2) : (h0_2) -> EmptyListener {
    override fun invoke(it: h0_2): EmptyListener {
        controller.requestFocus()
        return EmptyListener()
    }
}
