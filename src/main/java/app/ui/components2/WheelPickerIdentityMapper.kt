package app.ui.components2

/**
 * Maps a wheel picker index to itself as an identity mapping.
 */
object WheelPickerIdentityMapper : (Int) -> Int {
    override fun invoke(index: Int): Int = index
}
