/*
 * Two buttons built on the project's StyledSurface. AppButton takes composable content and can
 * drop clicks that come too soon after the last one. AppTextButton takes a string and passes every
 * click through. Both default to the theme's primary colour with on-primary content.
 */
package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme2.AppTheme
import app.ui.components2.StyledSurface

/**
 * The app's button with its own [content] (the app's filled button, [StyledSurface]); while
 * [loading] it shows the loading indicator. A click within [throttleMillis] of the last one is
 * dropped.
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = AppTheme.colors.primary,
        contentColor = AppTheme.colors.onPrimary,
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    iconOnly: Boolean = false,
    throttleMillis: Long = 0,
    content: @Composable RowScope.() -> Unit,
) {
    // A one-slot array remembered across recompositions, so storing the last accepted click time
    // causes no recomposition. It starts at 0, so the first click passes.
    val lastClick = remember { longArrayOf(0L) }
    StyledSurface(
        onClick = {
            val now = System.currentTimeMillis()
            if (throttleMillis <= 0 || now - lastClick[0] >= throttleMillis) {
                // Only accepted clicks move the window. With throttleMillis 500 and a click
                // accepted at 700 ms, a click at 1000 ms is dropped (300 < 500) and one at 1200 ms
                // passes. A throttleMillis of zero or less lets every click through.
                lastClick[0] = now
                // The time is stored before onClick runs, so a click made from inside onClick
                // falls in the new window.
                onClick()
            }
        },
        modifier = modifier,
        loading = loading,
        colors = colors,
        contentPadding = contentPadding,
        iconOnly = iconOnly,
        content = content,
    )
}

/** The app's button that shows [text] (the app's filled button, [StyledSurface]). */
@Composable
fun AppTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = AppTheme.colors.primary,
        contentColor = AppTheme.colors.onPrimary,
    ),
    text: String,
    loading: Boolean = false,
    textColor: Color = Color.Unspecified,
    fontSize: TextUnit = 16.sp,
) {
    // No throttling here: every click reaches onClick.
    StyledSurface(
        onClick = onClick, modifier = modifier, colors = colors, text = text, loading = loading,
        textColor = textColor, fontSize = fontSize,
    )
}
