/*
 * Draws a rental help row: a 13 dp help icon tinted with iconColor on a circle filled with
 * backgroundColor, then a one-line label translated from the key how.to.rent and placed 5 dp after
 * the icon.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import common.translate
import localization.Translations
import qickscooters.app.R

class HelpSectionComposable(
    private val backgroundColor: Color,
    private val iconColor: Color,
    private val titleResolver: Translations,
    changed: Int,
) {
    @Composable
    operator fun invoke() {
        val iconRes = painterResource(id = R.drawable.ic_help)
        val iconModifier = Modifier
            .size(13.dp)
            .background(backgroundColor, CircleShape)
        // With a null contentDescription, accessibility services treat the icon as decorative and
        // do not announce it.
        Image(
            painter = iconRes,
            contentDescription = null,
            modifier = iconModifier,
            colorFilter = ColorFilter.tint(iconColor)
        )
        // The label is looked up through titleResolver by key, so its text comes from the
        // translations and not from a fixed string.
        val label = translate(titleResolver, "how.to.rent")
        val textModifier = Modifier.padding(start = 5.dp)
        // The label uses backgroundColor, the same colour as the icon's circle, at 12 sp with a 26
        // sp line height.
        Text(
            text = label,
            modifier = textModifier,
            color = backgroundColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.l,
            lineHeight = 26.sp,
            maxLines = 1,
            style = MaterialTheme.typography.g
        )
    }
}
