package app.calendar.picker

import k6.m0_2

/**
 * Sets the flag to true on the passed state, changing that object in place.
 */
internal object EnableFlagSetter : (m0_2) -> Unit {
    override fun invoke(originalState: m0_2) {
        originalState.b = true
    }
}
