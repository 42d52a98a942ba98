/*
 * Stores each received Int in a MutableIntState through intValue, without boxing.
 */
package app.home

import androidx.compose.runtime.MutableIntState

internal class SetIntStateLambda(
    private val intState: MutableIntState
) : (Int) -> Unit {
    override operator fun invoke(value: Int) {
        intState.intValue = value
    }
}
