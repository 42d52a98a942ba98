package components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.AppTheme

/**
 * The app's text field (Material's TextField). Its focus and error colours, which the theme leaves
 * out of Material's own, are the app palette's: the cursor, underline and label in the primary
 * colour while focused and in the error colour while the value is wrong.
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        cursorColor = AppTheme.colors.primary,
        errorCursorColor = AppTheme.colors.error,
        focusedIndicatorColor = AppTheme.colors.primary,
        errorIndicatorColor = AppTheme.colors.error,
        focusedLabelColor = AppTheme.colors.primary,
        errorLabelColor = AppTheme.colors.error,
    ),
) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        label = label,
        placeholder = placeholder,
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = colors,
    )
}
