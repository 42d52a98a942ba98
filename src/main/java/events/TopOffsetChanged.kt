package events

/** The distance in pixels from the top of the window below which screen content starts. */
data class TopOffsetChanged(val offset: Int)
