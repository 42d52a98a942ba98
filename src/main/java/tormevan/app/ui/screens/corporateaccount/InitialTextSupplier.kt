/*
 * Creates the initial text state for one input field from the field's value. It is used as a lazy
 * initializer, so it runs only when the state is first created.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

import tormevan.app.data.payment.InputField

class InitialTextSupplier(
    private val field: InputField
) : () -> MutableState<TextFieldValue> {

    override fun invoke(): MutableState<TextFieldValue> {
        // Initialize the input field state using the initial value
        return mutableStateOf(TextFieldValue(field.value))
    }
}
