/*
 * Builds a Material Button with no elevation whose body is chosen by one flag, loading. That flag
 * gates the click handler as well as the content, so the two always agree. The default content
 * lambda reads the icon, iconOnly, text and font parameters, so those matter only when no content
 * is passed.
 */
package app.ui.components2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppTheme

/**
 * The app's filled, rounded button, in the palette's primary colours unless [colors] says
 * otherwise. While [loading] it shows the loading indicator in place of its content and ignores
 * clicks. The default content is [icon] followed by [text]; [iconOnly] leaves the text out.
 */
@Composable
fun StyledSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String = "",
    loading: Boolean = false,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = AppTheme.colors.primary,
        contentColor = AppTheme.colors.onPrimary,
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    shape: Shape = RoundedCornerShape(50),
    height: Dp = 50.dp,
    textColor: Color = Color.Unspecified,
    fontSize: TextUnit = 16.sp,
    fontWeight: FontWeight? = FontWeight.Medium,
    loaderColor: Color = Color.Unspecified,
    iconOnly: Boolean = false,
    icon: (@Composable () -> Unit)? = null,
    content: @Composable RowScope.() -> Unit = {
        icon?.invoke()
        if (!iconOnly) {
            // With textColor left Unspecified, Text takes the Button's content colour, so colors
            // decides it, onPrimary by default.
            Text(text = text, color = textColor, fontSize = fontSize, fontWeight = fontWeight)
        }
    },
) {
    // Taps are dropped in the handler instead of through enabled, so a loading button keeps its
    // enabled look. heightIn sets 50dp as a minimum only, so taller content can grow it.
    Button(
        onClick = { if (!loading) onClick() },
        modifier = modifier.heightIn(min = height),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = null,
        contentPadding = contentPadding,
    ) {
        if (loading) {
            // An Unspecified loaderColor falls back to LocalContentColor, which the Button sets
            // from colors, onPrimary by default.
            LoadingIndicator(color = loaderColor.takeOrElse { LocalContentColor.current }, size = 24.dp)
        } else {
            content()
        }
    }
}
