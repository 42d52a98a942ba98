/*
 * On each invocation, calls onCreated with a new default-constructed text field value.
 */
package app.taxi.ui

import androidx.compose.ui.text.input.TextFieldValue as i0_2

class NewPlaceSupplier(
    private val onCreated: (i0_2) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onCreated(i0_2())
    }
}
