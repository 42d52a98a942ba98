/*
 * Passes the loading flag through to StyledSurface, which then shows its indicator in place of the
 * text and ignores taps. Only the background comes from the caller, and the content colour is
 * fixed to white.
 */
package app.ui.components2

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme2.AppTheme

/** A dialog's button: white [text] on [backgroundColor], the loading indicator while [isLoading]. */
@Composable
fun DialogButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    backgroundColor: Color = AppTheme.colors.primary,
    fontSize: TextUnit = 16.sp,
    lineHeight: TextUnit = 21.sp,
) {
    // isLoading becomes StyledSurface's loading, while enabled stays separate, so a loading button
    // still draws in its enabled colours.
    StyledSurface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        loading = isLoading,
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = Color.White),
    ) {
        // This lambda replaces StyledSurface's default content, so StyledSurface's own text,
        // textColor and fontSize go unused, and the white reaches this Text through the Button's
        // content colour.
        Text(text = text, fontSize = fontSize, fontWeight = FontWeight.Medium, lineHeight = lineHeight)
    }
}
