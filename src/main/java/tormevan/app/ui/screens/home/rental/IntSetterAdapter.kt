/*
 * Writes each received Int straight into the given MutableIntState, so Compose readers of it
 * recompose.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.runtime.MutableIntState

class IntSetterAdapter(
    private val sliderState: MutableIntState,
) : (Int) -> Unit {
    override fun invoke(pixels: Int) {
        sliderState.intValue = pixels
    }
}
