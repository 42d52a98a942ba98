/*
 * Writes the width of each IntSize it receives into intState and discards the height.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableIntState as f1_2
import androidx.compose.ui.unit.IntSize as j_2

internal class IntStateSetter(private val intState: f1_2) : (j_2) -> Unit {
    override fun invoke(value: j_2) {
        intState.intValue = value.width
    }
}
