/*
 * Draws one top-up option as a rounded, bordered card pinned to the bottom of its enclosing box.
 * The card shows the option title and, when one is set, a second info line. The selected flag
 * switches the tint, border and text colors to the theme primary color. The clickable flag decides
 * whether taps reach onClick at all; when they do, they pass through a wrapper that is remembered
 * for each callback.
 */
package wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppTheme
import app.theme2.BrandColors
import app.ui.components2.Content
import app.gesture.clickableWithoutRipple
import tormevan.app.data.payment.TopUpOption

@Composable
internal fun BoxScope.TopUpOptionItem(
    selected: Boolean,
    clickable: Boolean,
    onClick: () -> Unit,
    option: TopUpOption
) {
    val shape = RoundedCornerShape(11.dp)
    // The background tint at 10% alpha and the border make the same color choice, so
    // selectedAccentColor and availableLabelColor always match.
    val selectedAccentColor = if (selected) {
        AppTheme.colors.primary
    } else {
        BrandColors.Palette12
    }
    val availableLabelColor = if (selected) {
        AppTheme.colors.primary
    } else {
        BrandColors.Palette12
    }
    // Padding comes before clip, so the 6 dp top and side gap stays outside the tinted card. Clip
    // comes before background, so the tint follows the 11 dp corners.
    val baseModifier = Modifier
        .fillMaxWidth()
        .align(Alignment.BottomCenter)
        .padding(start = 6.dp, top = 6.dp, end = 6.dp)
        .clip(shape = shape)
        .background(selectedAccentColor.copy(alpha = 0.1f))
        .border(1.dp, availableLabelColor, shape)
    val finalModifier = baseModifier.then(
        if (clickable) {
            // Keyed on onClick, the remembered wrapper stays the same across recompositions until
            // a different callback is passed.
            Modifier.clickableWithoutRipple(onClick = remember(onClick) { WalletActionWrapper(onClick) })
        } else {
            Modifier
        }
    )

    // This padding follows the click modifier, so the 19 dp vertical and 8 dp side space still
    // counts as tappable.
    Column(
        modifier = finalModifier.padding(
            start = 8.dp,
            end = 8.dp,
            top = 19.dp,
            bottom = 19.dp
        ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Content(
            text = option.title,
            color = if (selected) {
                AppTheme.colors.primary
            } else {
                BrandColors.Palette08
            },
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp,
            maxLines = 1
        )
        // When info is null or empty, the card holds only the title.
        if (!option.info.isNullOrEmpty()) {
            Content(
                text = option.info,
                modifier = Modifier
                    .padding(
                        top = 3.dp
                    ),
                color = if (selected) {
                    AppTheme.colors.primary
                } else {
                    BrandColors.Palette08
                },
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 14.sp,
                maxLines = 1
            )
        }
    }
}
