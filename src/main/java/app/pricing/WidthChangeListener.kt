/*
 * Function object that copies a reported size's pixel width into the shared MutableIntState and
 * ignores the height.
 */
package app.pricing

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

class WidthChangeListener(private val widthState: MutableIntState) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        widthState.intValue = size.width
    }
}
