/*
 * Draws a full-width purchase button labelled with the localised purchase text and the price, an
 * optional trial note beneath it, and a fixed gap at the bottom. The button accepts taps only
 * while isEnabled is true. The trial note animates in and out as trialLabel switches between a
 * value and null.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components2.StyledSurface
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.text.font.FontWeight
import core.ui.base.resolveString
import core.data.localization.Localization
import app.theme2.BrandColors

@Composable
fun PurchaseButtonContent(
    strings: Localization,
    onClick: () -> Unit,
    priceLabel: String,
    isEnabled: Boolean,
    trialLabel: String?,
) {
    Column {
        // The label is the resolved string, a space and then priceLabel: if the key resolves to
        // Subscribe and priceLabel is 4.99, the button reads Subscribe 4.99.
        StyledSurface(
            text = resolveString(strings, "subscription.purchase.button") + " $priceLabel",
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 8.dp),
            enabled = isEnabled
        )

        AnimatedVisibility(visible = trialLabel != null) {
            // orEmpty gives an empty string when trialLabel is null, which is what is shown while
            // the exit animation plays.
            Text(
                text = trialLabel.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = BrandColors.Palette10,
                fontSize = 12.sp,
                fontWeight = FontWeight.W700,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
                maxLines = 2,
            )
        }

        // Keeps an 8dp gap below whether or not the trial note is visible.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(8.dp)
        )
    }
}
