/*
 * Runs onClick only when disabledState reads false at the moment of the call; otherwise the call
 * does nothing.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.State as h3_2

// Lambda class for conditional callback
internal class ConditionalCallback(
    private val onClick: (() -> Unit),
    private val disabledState: h3_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!disabledState.value) {
            onClick()
        }
    }
}
