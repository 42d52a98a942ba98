/*
 * Draws a Material TextButton whose content is either the shared loading indicator or the styled
 * text; click, modifier and enabled state go straight to the button.
 */
package app.ui.components2

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * A text-only button; while loading it shows the loading indicator in place of its text.
 */
@Composable
fun StyledTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    text: String,
    fontSize: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null
) {
    TextButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        // Loading does not disable the button: a click while the indicator shows still calls
        // onClick unless enabled is false.
        if (loading) {
            LoadingIndicator()
        } else {
            Text(text = text, fontSize = fontSize, lineHeight = lineHeight, fontWeight = fontWeight)
        }
    }
}
