package app.ui.components2

/**
 * Where the wheel picker's indicator stands: the selected index and how far the scroll has moved
 * from it toward a neighbour (negative toward the previous one), as a fraction of one item.
 */
interface WheelPickerOffsetSource {
    fun selectedIndex(): Int
    fun fraction(): Float
}
