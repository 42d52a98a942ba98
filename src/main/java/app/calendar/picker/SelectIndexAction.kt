/*
 * Copies each size reported by onSizeChanged into the shared handler as a pixel height.
 */
package app.calendar.picker

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

class SelectIndexAction(private val handler: MutableIntState) : (IntSize) -> Unit {
    override fun invoke(value: IntSize) {
        handler.intValue = value.height
    }
}
