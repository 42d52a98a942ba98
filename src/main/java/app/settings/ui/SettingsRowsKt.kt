/*
 * Draws a full-width settings row as a themed Material button whose title can carry a trailing
 * indicator. SettingsToggleRow reads the colors, border, corner radius and font from
 * ThemeSettings.current, picking the dark or light palette with isDarkTheme(context). It passes
 * the resulting color and text style to SectionHeader. The checked flag becomes SectionHeader's
 * visible flag, so it only decides whether the indicator is drawn, and clicks go straight to
 * onClick.
 */
package app.settings.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import theme.ThemeSettings
import theme.borderColor
import theme.isDarkTheme

@Composable
public fun SettingsToggleRow(title: String, enabled: Boolean, onClick: Function0<Unit>, modifier: Modifier = Modifier, checked: Boolean = false) {
    val context = LocalContext.current
    val colorTheme = ThemeSettings.current
    // The background and content colors use the same isDarkTheme check, so both are taken from one
    // palette.
    val backgroundColor = Color((if (isDarkTheme(context)) colorTheme.dark else colorTheme.light).background.toArgb())
    val contentTheme = ThemeSettings.current
    val contentColor = Color((if (isDarkTheme(context)) contentTheme.dark else contentTheme.light).content.toArgb())
    val borderTheme = ThemeSettings.current
    val border = BorderStroke(borderTheme.shape.borderWidth, Color(borderColor(borderTheme, context)))
    val shape = RoundedCornerShape(ThemeSettings.current.shape.cornerRadius)
    val fontRes = ThemeSettings.current.font.fontRes
    // Use the themed font resource when one is configured
    val fontFamily = if (fontRes != null) FontFamily(Font(fontRes)) else FontFamily.Default
    // Font size always comes from the theme, and only the family falls back to FontFamily.Default
    // when fontRes is null.
    val textStyle = TextStyle(fontSize = ThemeSettings.current.font.size, fontFamily = fontFamily)
    // Everything inside gets ContentAlpha.high when enabled and ContentAlpha.disabled otherwise.
    CompositionLocalProvider(LocalContentAlpha provides if (enabled) ContentAlpha.high else ContentAlpha.disabled) {
        Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The button is fixed at 44.dp tall. Because disabledBackgroundColor equals
            // backgroundColor, a disabled row keeps the same fill, and enabled only blocks clicks
            // and changes the provided alpha.
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth().height(44.dp),
                enabled = enabled,
                shape = shape,
                border = border,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = backgroundColor,
                    disabledBackgroundColor = backgroundColor
                )
            ) {
                SectionHeader(title, contentColor, textStyle, checked)
            }
        }
    }
}

@Composable
public fun SectionHeader(
    title: String,
    titleColor: Color,
    titleStyle: TextStyle,
    visible: Boolean
): Unit {
    BoxWithConstraints(contentAlignment = Alignment.CenterStart) {
        Text(
            title,
            Modifier.align(Alignment.Center),
            color = titleColor,
            style = titleStyle
        )
        // Trailing indicator is only drawn when requested
        if (visible) {
            // This Box is stretched to the maxWidth given by BoxWithConstraints, so CenterEnd puts
            // the indicator at the trailing edge, 8.dp in from it, while the title stays centered
            // across the full width.
            Box(Modifier.width(maxWidth).padding(end = 8.dp)) {
                CheckIndicator(Modifier.align(Alignment.CenterEnd), MaterialTheme.colors.primary)
            }
        }
    }
}
