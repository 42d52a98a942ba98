package components

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.AppTheme

/**
 * The app's checkbox (Material's Checkbox) in the app palette's colours, which the theme leaves
 * out of Material's own: ticked in the primary colour with the text-on-primary tick, unticked in
 * the text-on-surface colour.
 */
@Composable
fun AppCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = CheckboxDefaults.colors(
            checkedColor = AppTheme.colors.primary,
            uncheckedColor = AppTheme.colors.onSurface.copy(alpha = 0.6f),
            checkmarkColor = AppTheme.colors.onPrimary,
        ),
    )
}
