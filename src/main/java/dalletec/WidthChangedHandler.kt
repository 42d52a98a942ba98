/*
 * Size-change callback that stores only the measured width, in pixels, into the shared int state
 * and ignores the height.
 */
package dalletec

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

internal class WidthChangedHandler(private val widthState: MutableIntState) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        val packedPixels = size.width
        widthState.intValue = packedPixels
    }
}
