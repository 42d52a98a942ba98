/*
 * Accepts an edit only when the field has no maxLength or the new text fits it, then stores the
 * value and reports the field id with the text. Example: with maxLength 10, an 11-character edit
 * is dropped, so the state keeps the old text and nothing is reported.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import tormevan.app.data.payment.InputField

class InputFieldChangeHandler(
    private val field: InputField,
    private val onFieldChanged: (String, String) -> Unit,
    private val textState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {

    override fun invoke(newValue: TextFieldValue) {
        val shouldAccept = field.maxLength == null || newValue.text.length <= field.maxLength

        if (shouldAccept) {
            // Update the state
            textState.value = newValue
            // Notify the field changed handler
            onFieldChanged(field.id, textState.value.text)
        }
    }
}
