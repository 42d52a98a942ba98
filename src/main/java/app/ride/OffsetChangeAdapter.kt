/*
 * Wraps a size callback in a function class that forwards each size to it unchanged.
 */
package app.ride

import androidx.compose.ui.unit.IntSize

private class OffsetChangeAdapter(private val onOffsetChanged: (IntSize) -> Unit) :
    (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        onOffsetChanged.invoke(size)
    }
}
