/*
 * Maps a wheel picker index to itself as the default mapping.
 */
package app.ui.components2

object WheelPickerDefaultMapper : (Int) -> Int {
    override fun invoke(index: Int): Int = index
}
