/*
 * Stores only the width of each reported IntSize in durationState, so a size of 320 by 48 stores
 * 320.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableIntState as f1_2
import androidx.compose.ui.unit.IntSize as j_2

internal class DurationStateSetter(private val durationState: f1_2) : (j_2) -> Unit {
    override fun invoke(value: j_2) {
        durationState.intValue = value.width
    }
}
