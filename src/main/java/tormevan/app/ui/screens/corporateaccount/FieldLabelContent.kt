/*
 * Shows an input field's label as plain text.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import tormevan.app.data.payment.InputField

@Composable
fun FieldLabelContent(field: InputField) {
    Text(field.label)
}
