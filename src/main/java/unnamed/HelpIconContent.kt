/*
 * Renders a help badge with the outlined help icon in the given tint, calling onHelpClick when
 * tapped.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.components2.StatusBadge
import qickscooters.app.R

@Composable
fun HelpIconContent(tint: Color, onHelpClick: () -> Unit) {
    StatusBadge(
        onClick = onHelpClick,
        iconRes = R.drawable.help_outlined,
        iconTint = tint
    )
}
