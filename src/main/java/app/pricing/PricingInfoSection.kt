/*
 * Draws a full-width row with a fixed localized heading above the caller's title and a
 * right-pointing arrow at the end. The whole row reacts to taps and calls onClick only when
 * clickable is true.
 */
package app.pricing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import core.data.localization.Localization
import core.ui.base.resolveString
import app.theme2.BrandColors
import androidx.compose.foundation.clickable
import qickscooters.app.R

@Composable
internal fun PricingInfoCard(
    localization: Localization,
    title: String,
    onClick: () -> Unit,
    clickable: Boolean = true,
) {
    // Modifier order matters here. The outer 8dp padding comes before the clip, so the 16dp
    // rounded shape and the tap ripple sit inside that margin. The inner 16/7dp padding comes
    // after clickable, so it widens the touch area. When clickable is false, a plain Modifier is
    // inserted, so there is no click handling or ripple and onClick is never called.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp).clip(RoundedCornerShape(16.dp)).then(if (clickable) Modifier.clickable { onClick() } else Modifier).padding(horizontal = 16.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width the arrow leaves free. Long text is then
        // cut at one line instead of pushing the arrow out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = localization.resolveString("vehicle.pricing.info.title"), color = BrandColors.Palette10, fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp, maxLines = 1)
            Text(text = title, color = BrandColors.Palette08, fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 19.sp, maxLines = 1)
        }
        // A null contentDescription marks the arrow as decorative for accessibility services.
        Image(painter = painterResource(R.drawable.ic_arrow_to_right), contentDescription = null, modifier = Modifier.padding(start = 8.dp))
    }
}
