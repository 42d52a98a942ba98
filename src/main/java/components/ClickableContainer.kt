package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.ui.components2.ActionButton

/**
 * A tappable row (the payment methods' add and corporate rows): [text] between a leading and a
 * trailing composable, on the project's row button (ActionButton); a row [isLoading] or not
 * [enabled] ignores taps. Its callers give no subtitle.
 */
@Composable
fun ClickableContainer(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean,
    isLoading: Boolean = false,
    trailingComposable: @Composable () -> Unit,
    subtitle: Nothing?,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    lineHeight: TextUnit,
    leadingComposable: @Composable () -> Unit,
) = ActionButton(
    text = text,
    onClick = onClick,
    enabled = enabled,
    loading = isLoading,
    icon = trailingComposable,
    fontSize = fontSize,
    fontWeight = fontWeight,
    lineHeight = lineHeight,
    leading = leadingComposable,
)
