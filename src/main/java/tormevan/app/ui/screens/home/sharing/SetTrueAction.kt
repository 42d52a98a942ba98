/*
 * Each invocation sets booleanState to true; nothing here ever sets it back to false.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableState as h1_2

internal class SetTrueAction(private val booleanState: h1_2<Boolean>) : () -> Unit {
    override fun invoke() {
        booleanState.value = true
    }
}
