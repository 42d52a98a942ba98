/*
 * Lays out the body of a bottom sheet: a rental card, an optional pickup and return panel, and a
 * pricing panel with payment method and add-on toggles, followed by bottom spacing. All data and
 * click handlers come in through the constructor, so a caller builds an instance and calls
 * invoke() from composition. The status string decides which panels appear. Scrolling is enabled
 * only while the sheet's swipeable state is Expanded, and add-on toggles report a selection by
 * add-on id.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material.BottomSheetValue as SheetPosition
import core.data.localization.Localization
import app.pricing.ShowAddonToggle as AddonToggleRow
import app.pricing.PricingInfoCard
import app.pricing.ShowPaymentMethod
import androidx.compose.foundation.verticalScroll
import app.ui.components2.DrawerState
import app.theme2.BrandColors
import translations.localizedString
import tormevan.app.ui.screens.home.rental.RentalInfoText as RentalInfoCell

class RentalSheetContent(
    private val uiState: DrawerState,
    private val scrollState: ScrollState,
    private val resources: Localization,
    private val status: String,
    private val vehicleName: String,
    private val subtitle: String,
    private val exteriorColor: String,
    private val imageUrl: String?,
    private val returnLocation: String,
    private val returnDate: String,
    private val headerFraction: Float,
    private val bottomInset: Dp,
    private val pickupLocation: String,
    private val pickupDate: String,
    private val priceTitle: String?,
    private val priceValue: String,
    private val priceDetails: String,
    private val onPriceInfoClick: () -> Unit,
    private val paymentMethod: String,
    private val onPaymentMethodClick: () -> Unit,
    private val units: List<RentalSheetState.Addon>,
    private val onUnitSelected: (Int) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The 24dp white strip is the Box's later child, so with the default top-start alignment
        // it is drawn over the top 24dp of the column and masks content scrolled beneath it.
        Box {
            // Content only scrolls while the sheet is fully expanded
            val columnModifier = if (uiState.swipeableState.currentValue == SheetPosition.Expanded) {
                Modifier.verticalScroll(scrollState)
            } else {
                Modifier
            }
            Column(columnModifier) {
                RentalCard(
                    resources,
                    status,
                    vehicleName,
                    subtitle,
                    exteriorColor,
                    imageUrl,
                    returnLocation,
                    returnDate,
                    headerFraction
                )
                // This panel shows only for status "BOOK" or "BOOKED". The comparison is exact, so
                // "booked" or any other value skips the location and date panel and goes straight
                // to the pricing panel.
                if (status == "BOOK" || status == "BOOKED") {
                    Spacer(Modifier.height(16.dp))
                    Column(
                        Modifier
                            .clip(RoundedCornerShape(18.dp))
                            .background(Color.White)
                            .padding(24.dp)
                    ) {
                        Row(Modifier.fillMaxWidth()) {
                            RentalInfoCell(localizedString(resources, "rent.card.pickup.location"), pickupLocation)
                            RentalInfoCell(localizedString(resources, "rent.card.return.location"), returnLocation, false)
                        }
                        Divider(
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                            color = BrandColors.DividerColor
                        )
                        Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                            RentalInfoCell(localizedString(resources, "rent.card.pickup.date"), pickupDate)
                            RentalInfoCell(localizedString(resources, "rent.card.return.date"), returnDate, false)
                        }
                    }
                }
                Spacer(Modifier.height(16.dp))
                // This panel pads only vertically; each divider inside applies its own 24dp start
                // and end inset.
                Column(
                    Modifier
                        .clip(RoundedCornerShape(18.dp))
                        .background(Color.White)
                        .padding(top = 17.dp, bottom = 17.dp)
                ) {
                    // The price row appears only when status is "BOOK" and priceTitle is non-null.
                    // With "BOOKED", or with a null title, the panel starts at the payment method
                    // card.
                    if (status == "BOOK") {
                        val title = priceTitle
                        if (title != null) {
                            ShowPaymentMethod(resources, title, priceValue, priceDetails, onPriceInfoClick)
                            Divider(
                                modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
                                color = BrandColors.DividerColor
                            )
                        }
                    }
                    PricingInfoCard(resources, paymentMethod, onPaymentMethodClick)
                    // Each add-on is preceded by a divider, so three add-ons give three divider
                    // and toggle pairs after the payment card. An empty list leaves the card
                    // alone.
                    units.forEachIndexed { _, unit ->
                        Divider(
                            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
                            color = BrandColors.DividerColor
                        )
                        // The click lambda is remembered per onUnitSelected and add-on, so it
                        // keeps the same instance across recompositions until either changes. It
                        // reports the add-on's id rather than its position in the list.
                        AddonToggleRow(
                            resources,
                            unit.title,
                            unit.price,
                            unit.selected,
                            remember(onUnitSelected, unit) { { onUnitSelected(unit.id) } }
                        )
                    }
                }
                // The extra 16dp keeps the last row clear of the bottom inset; for example, a 34dp
                // inset yields a 50dp spacer.
                Spacer(Modifier.height(bottomInset + 16.dp))
            }
            Box(
                Modifier
                    .background(Color.White)
                    .fillMaxWidth()
                    .height(24.dp)
            )
        }
    }
}
