/*
 * Copies only the width of each received IntSize into offsetState; the height plays no part in the
 * stored value.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableIntState as f1_2
import androidx.compose.ui.unit.IntSize as j_2

internal class OffsetStateSetter(private val offsetState: f1_2) : (j_2) -> Unit {
    override fun invoke(value: j_2) {
        offsetState.intValue = value.width
    }
}
