/*
 * Passes its fixed index to onIndexSelected only when selectedState reads false at call time;
 * while it is true, invoking does nothing.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.State as h3_2

internal class ConditionalIndexCallback(
    private val onIndexSelected: ((Int) -> Unit),
    private val index: Int,
    private val selectedState: h3_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!selectedState.value) {
            onIndexSelected(index)
        }
    }
}
