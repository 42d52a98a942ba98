package app.ui.components2

import app.ui.a9_2
import app.ui.x8_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Passes every argument on to the text composable; its minimum line count keeps its own default.
 */
@Composable
fun Content(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Long = w2.e0_2.k,
    borderColor: Long = f4.l_2.c,
    shape: w3.v_2? = null,
    style: w3.a0_2? = null,
    padding: w3.k_2? = null,
    iconTint: Long = f4.l_2.c,
    leadingIcon: c4.i_2? = null,
    trailingIcon: c4.h_2? = null,
    contentColor: Long = f4.l_2.c,
    minLines: Int = 2,
    singleLine: Boolean = true,
    maxLines: Int = Integer.MAX_VALUE,
    onTextLayout: (r3.z_2) -> Unit = NoOpScopeCallback,
    typography: r3.b0_2 = a9_2.b.current.e
) {
    // Every parameter is passed by name, so the defaults declared here (minLines 2, singleLine
    // true, maxLines Integer.MAX_VALUE) always replace whatever defaults x8_2.b declares.
    x8_2.b(
        text = text,
        modifier = modifier,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        shape = shape,
        style = style,
        padding = padding,
        iconTint = iconTint,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        contentColor = contentColor,
        minLines = minLines,
        singleLine = singleLine,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        typography = typography
    )
}
