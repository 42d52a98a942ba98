/*
 * Shows the string resolved from the key add.comment.placeholder as a Text with font weight 500,
 * between normal and bold.
 */
package tormevan.app.ui.screens.rateride

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import core.data.localization.Localization
import core.ui.base.resolveString

@Composable
fun CommentPlaceholderText(localizer: Localization) {
    Text(
        text = resolveString(localizer, "add.comment.placeholder"),
        fontWeight = FontWeight(500)
    )
}
