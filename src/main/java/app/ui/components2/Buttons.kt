package app.ui.components2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppTheme

/**
 * A filled, rounded button. While [isLoading] it shows the loading indicator in place of its
 * content and ignores clicks; [content] defaults to [text] in [textColor].
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    text: String = "",
    textColor: Color = Color.Unspecified,
    fontSize: TextUnit = 16.sp,
    fontWeight: FontWeight? = FontWeight.Medium,
    isLoading: Boolean = false,
    content: @Composable RowScope.() -> Unit = {
        Text(text = text, color = textColor, fontSize = fontSize, fontWeight = fontWeight)
    },
) {
    Button(
        onClick = { if (!isLoading) onClick() },
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = colors,
        elevation = null,
        contentPadding = contentPadding,
    ) {
        if (isLoading) {
            LoadingIndicator(color = textColor.takeOrElse { Color.White }, size = 24.dp)
        } else {
            content()
        }
    }
}

/** The app's main call-to-action: an [AppButton] in the palette's button colours. */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    isLoading: Boolean = false,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit = {
        Text(text = text, color = AppTheme.colors.onPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    },
) {
    AppButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.primary,
            contentColor = AppTheme.colors.onPrimary,
        ),
        contentPadding = contentPadding,
        textColor = AppTheme.colors.onPrimary,
        isLoading = isLoading,
        content = content,
    )
}

