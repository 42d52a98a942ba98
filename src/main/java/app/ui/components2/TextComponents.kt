/*
 * A Text wrapper, one line by default, that shrinks its font size until the last line is no longer
 * ellipsized.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.material.Text

@Composable
fun StyledText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    textAlign: TextAlign = TextAlign.Center,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = 1
) {
    // The size is remembered with text as the key, so new text restarts at the fontSize argument,
    // while a new fontSize with the same text keeps the current, possibly shrunk value.
    var fontSizeMutable by remember(text) { mutableStateOf(fontSize) }

    Text(
        modifier = modifier,
        text = text,
        color = color,
        textAlign = textAlign,
        fontSize = fontSizeMutable,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = {
                textLayoutResult ->
            // Shrink the font while the last line is still ellipsized
            if (textLayoutResult.isLineEllipsized(textLayoutResult.lineCount - 1)) {
                // Each shrink changes state, which recomposes and lays out the Text again, so
                // onTextLayout runs again; starting at 20.sp the size goes to 18, then 16.2, then
                // 14.58, until the last line fits.
                fontSizeMutable *= 0.90f
            }
        },
    )
}
