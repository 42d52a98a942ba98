/*
 * Turns a string state into a callback that replaces its value with each input.
 */
package app.ui.components2

import androidx.compose.runtime.MutableState

class TextStateSetter(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(inputText: String) {
        state.value = inputText
    }
}
