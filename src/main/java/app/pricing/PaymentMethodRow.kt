/*
 * Renders a payment-method row: a localized fixed caption, below it either the title alone or a
 * label with a subtitle sized to the available width, and then an arrow icon. A tap calls onClick
 * only while enabled is true.
 */
package app.pricing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.ui.components2.RtlAwareLayout
import app.theme2.BrandColors
import app.gesture.clickableWithoutRipple
import core.data.localization.Localization
import core.ui.base.resolveString
import qickscooters.app.R

@Composable
fun ShowPaymentMethod(
    localization: Localization,
    title: String,
    subtitle: String?,
    label: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // The outer 8dp inset lies outside the rounded clip and tap area, and the later padding lies
    // inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .then(if (enabled) Modifier.clickableWithoutRipple { onClick() } else Modifier)
            .padding(horizontal = 16.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column only the width left after the arrow, so its text cannot
        // push the arrow out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(localization.resolveString("payment.method"), color = BrandColors.Palette10, fontSize = 12.sp, fontWeight = FontWeight.W300, lineHeight = 16.sp, maxLines = 1)
            // With a null subtitle, only title is shown and label goes unused. Otherwise title
            // goes unused, and label and subtitle appear together.
            if (subtitle != null) {
                // BoxWithConstraints exposes the maximum width available in the column.
                BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                    RtlAwareLayout {
                        // The width is passed as a bare dp number, and label is passed as the
                        // title argument. OffsetLabel later subtracts the measured label width
                        // from this number.
                        PaymentMethodLabels(label, this@BoxWithConstraints.maxWidth.value, subtitle)
                    }
                }
            } else {
                Text(title, color = BrandColors.Palette08, fontSize = 14.sp, fontWeight = FontWeight.W300, lineHeight = 19.sp, maxLines = 1)
            }
        }
        Image(
            painterResource(R.drawable.ic_arrow_to_right),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp),
            alignment = Alignment.Center
        )
    }
}
