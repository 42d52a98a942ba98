/*
 * Draws an empty-state block for the subscription screen, with an image above a localized title,
 * centered horizontally. Weighted spacers of equal weight above and below keep the block
 * vertically centered in the parent Column.
 */
package app.subscription.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.BrandColors
import core.data.localization.Localization
import core.ui.base.resolveString

@Composable
internal fun SubscriptionPlaceholder(
    windowPaddings: ColumnScope,
    locale: Localization
) {
    // The title text is looked up by key in the given localization on each composition.
    val text = locale.resolveString("subscription.placeholder.title")
    // Modifier.weight needs the ColumnScope receiver, so this must be called inside a Column. With
    // both spacers at weight 1 and fill true, the leftover height is split evenly: 200 dp free
    // gives 100 dp above and 100 dp below.
    Spacer(with(windowPaddings) { Modifier.weight(1f, true) })
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(painterResource(2131231146), contentDescription = null, alignment = Alignment.Center)
        Text(
            text, color = BrandColors.Palette05, fontSize = 18.sp, fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center, lineHeight = 24.sp, style = MaterialTheme.typography.bodyLarge
        )
    }
    // This weight must match the top spacer. Changing either one shifts the block off center.
    Spacer(with(windowPaddings) { Modifier.weight(1f, true) })
}
