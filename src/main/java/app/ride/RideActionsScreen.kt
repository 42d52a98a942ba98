/*
 * Builds a ride action card and overlays an image on it inside one Box. The card stacks a
 * caller-supplied slider, a row pairing a cancel or timer icon button (or alternate content) with
 * a start button, an optional payment row, bottom content and an optional badge. The slider and
 * the image each write their measured heights into remembered state, and the difference between
 * them pads the card down. The card's own size is passed out through onOffsetChanged.
 */
package app.ride

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.pricing.PaymentMethodRow
import app.theme2.BrandColors
import app.ui.cardStyle
import app.ui.components2.StyledSurface
import coil.compose.AsyncImage
import core.data.localization.Localization
import qickscooters.app.R

/**
 * The slider must call the callback it receives with its measured size. If it never does,
 * sliderHeight stays 0 and the whole image height becomes top padding.
 */
@Composable
fun RideActionsContent(
    localization: Localization,
    slider: @Composable ((IntSize) -> Unit) -> Unit,
    onOffsetChanged: (IntSize) -> Unit,
    iconRes: String?,
    bottomContent: @Composable () -> Unit,
    alternateContent: @Composable () -> Unit,
    onStartRide: () -> Unit,
    startEnabled: Boolean,
    showCancel: Boolean,
    onCancelClick: () -> Unit,
    isCancelEnabled: Boolean,
    isReserved: Boolean,
    badge: BottomBadge?,
    hideZoneInfo: Boolean,
    paymentMethod: String,
    onPaymentClick: () -> Unit,
    paymentLabel: String,
    paymentSubtitle: String
) {
    Box(
        modifier = Modifier.padding(horizontal = 10.dp)
    ) {
        // Both heights are in pixels and start at 0. Writes from the size callbacks cause
        // recomposition, which recomputes topPadding once the sizes are known.
        val sliderHeight = remember { mutableIntStateOf(0) }
        val imageHeight = remember { mutableIntStateOf(0) }
        // Pushes the card down when the image is taller than the slider area.
        val heightDiff = imageHeight.intValue - sliderHeight.intValue
        // Example: an image of 300 px and a slider of 200 px give 100 px, converted with the
        // current density (40 dp at density 2.5). A 150 px image gives a negative difference and
        // no padding.
        val topPadding = if (heightDiff > 0) with(LocalDensity.current) { heightDiff.toDp() } else 0.dp
        val badgeBg = badge?.bgColor ?: Color.White

        Column(
            modifier = Modifier
                .padding(top = topPadding)
                .cardStyle()
                .background(badgeBg, RoundedCornerShape(36.dp))
                .onSizeChanged { onOffsetChanged(it) }
        ) {
            // The inner column is clipped and painted white, so the badge-colored outer background
            // shows only around its rounded bottom and below it.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp, 10.dp, 32.dp, 32.dp))
                    .background(Color.White)
                    .padding(bottom = 16.dp)
            ) {
                slider { sliderHeight.intValue = it.height }

                Row(modifier = Modifier.padding(start = 21.dp, top = 16.dp, end = 21.dp)) {
                    // isReserved picks both the icon and the background color of the cancel
                    // button.
                    if (showCancel) {
                        val icon = painterResource(
                            if (isReserved) {
                                R.drawable.ic_cancel_reservation
                            } else {
                                R.drawable.ic_clock
                            }
                        )

                        StyledSurface(
                            onClick = onCancelClick,
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (isReserved) BrandColors.ReservationCancel else BrandColors.ReservationTimer
                            ),
                            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                            height = 50.dp,
                            iconOnly = true,
                            enabled = isCancelEnabled,
                            icon = icon
                        )
                    } else {
                        alternateContent()
                    }

                    // Keyed on localization, so the text is translated again only when a different
                    // Localization instance arrives.
                    val startRideText = remember(localization) { localization.translate("start.ride") }
                    StyledSurface(
                        onClick = { onStartRide() },
                        modifier = Modifier.padding(start = 10.dp).fillMaxWidth(),
                        text = startRideText,
                        height = 50.dp,
                        enabled = startEnabled
                    )
                }
                Spacer(modifier = Modifier.height(11.dp))

                // When hideZoneInfo is true, the payment row and divider are left out, while
                // bottomContent still shows.
                if (!hideZoneInfo) {
                    PaymentMethodRow(
                        localization = localization,
                        method = paymentMethod,
                        label = paymentLabel,
                        subtitle = paymentSubtitle,
                        onClick = onPaymentClick
                    )
                    Divider(
                        modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
                        color = BrandColors.DividerLine
                    )
                }

                bottomContent()
            }
            if (badge != null) {
                BottomBadgeContent(badge)
            }
        }

        // The row is drawn after the card in the same Box, so the image overlaps the card's top.
        // The two equal weights give the image half the row width.
        Row(modifier = Modifier.padding(start = 21.dp, end = 21.dp)) {
            AsyncImage(
                // 2131231457: fallback drawable resource
                model = iconRes ?: 2131231457,
                contentDescription = null,
                modifier = Modifier
                    .weight(1f, true)
                    .padding(end = 12.dp, bottom = 2.dp)
                    .aspectRatio(1f)
                    .alpha(if (imageHeight.intValue > 0) 1f else 0f)
                    .onSizeChanged { imageHeight.intValue = it.height },
                alignment = Alignment.BottomCenter,
                contentScale = ContentScale.FillWidth
            )
            // This weighted spacer fills the right half, keeping the image in the left half.
            Spacer(modifier = Modifier.weight(1f, true))
        }
    }
}
