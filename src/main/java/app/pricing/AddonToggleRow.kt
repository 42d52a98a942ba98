/*
 * Renders a full-width addon row with a title above a subtitle, then a translated on/off state
 * text and a right-pointing arrow icon. A tap calls onClick only while enabled is true; when
 * disabled, no click handler is attached. The state text is looked up by key through Localization.
 */
package app.pricing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.theme2.BrandColors
import app.gesture.clickableWithoutRipple
import core.data.localization.Localization
import qickscooters.app.R

@Composable
fun ShowAddonToggle(
    localization: Localization,
    title: String,
    subtitle: String,
    checked: Boolean,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // Modifier order matters here: the first 8dp inset sits outside the rounded clip and tap area,
    // and the later padding sits inside it. The clickable, clipped area is therefore the
    // 16dp-cornered box.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .then(if (enabled) Modifier.clickableWithoutRipple { onClick() } else Modifier)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes the Row measure the state text and arrow first and give this column
        // only the width left over. Long titles are then cut to one line instead of pushing the
        // arrow out.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = BrandColors.Palette10, fontSize = 12.sp, fontWeight = FontWeight.W300, lineHeight = 16.sp, maxLines = 1)
            Text(subtitle, color = BrandColors.Palette08, fontSize = 14.sp, fontWeight = FontWeight.W300, lineHeight = 19.sp, maxLines = 1)
        }
        // Keyed on both values, so the lookup runs again only when checked flips or a different
        // Localization is passed.
        val stateText = remember(localization, checked) {
            localization.translate(if (checked) "addon.on.state" else "addon.off.state")
        }
        // widthIn caps the state text at 150dp, so a long translation cannot take all the width
        // from the column.
        Text(
            text = stateText,
            color = BrandColors.Palette10, fontSize = 14.sp, fontWeight = FontWeight.W300, lineHeight = 19.sp, maxLines = 1,
            modifier = Modifier.padding(start = 8.dp).widthIn(max = 150.dp)
        )
        Image(
            painterResource(R.drawable.ic_arrow_to_right),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp),
            alignment = Alignment.Center
        )
    }
}
