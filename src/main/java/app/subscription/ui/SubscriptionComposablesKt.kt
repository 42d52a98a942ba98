/*
 * Draws a scrollable list of subscription cards and highlights the one whose id matches the
 * selected subscription. subscriptionPanel measures the height it is given, resolves two localized
 * labels once, and fills a LazyColumn whose rows come from SubscriptionItemContent and
 * subscriptionRow. Each card shows a title, a days count, and a summary line with the daily value
 * and inline vehicle-type icons. selectionTint picks the text and border color by selection state.
 * Tapping a card calls onSelect with that card's subscription, and nothing is listed while
 * selected is null.
 */
package app.subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.gesture.clickableWithoutRipple
import app.theme2.BrandColors
import app.theme2.AppTheme
import core.ui.base.resolveString

@Composable
fun ColumnScope.subscriptionPanel(localization: core.data.localization.Localization, subscriptions: List<tormevan.app.data.subscription.Subscription>, selected: tormevan.app.data.subscription.Subscription?, onSelect: (tormevan.app.data.subscription.Subscription) -> Unit, labels: Map<String, String>) {
    // isSmall starts false, so the first layout fills the column's remaining height; if that turns
    // out to be 201 dp or less, the state flips and the next pass pins the box to 200 dp.
    var isSmall by remember { mutableStateOf(false) }
    // Once pinned, maxHeight reads at most 200, which is still <= 201, so isSmall stays true for
    // as long as this remembered state lives. For example, 180 dp available sets it true, and the
    // 200 dp box keeps it true.
    val effectiveModifier = if (isSmall) Modifier.height(200.dp) else Modifier.weight(1f).fillMaxWidth()

    androidx.compose.foundation.layout.BoxWithConstraints(modifier = effectiveModifier) {
        // Switch to a fixed height once the available height gets this small
        isSmall = maxHeight.value <= 201f

        val palette = AppTheme.colors

        // Both labels are resolved here once and handed to every row rather than looked up per
        // row.
        val tvDays = resolveString(localization, "subscription.days.title")
        val tvDaily = resolveString(localization, "subscription.daily.title")

        Column(modifier = Modifier) {
            Box(modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .padding(top = 27.dp)) {
                // The list is composed only when a selection exists, and rows compare against it
                // by id.
                selected?.let { sel ->
                    run {
                        LazyColumn {
                            // The content type for each index is NoneMapper applied to that
                            // subscription, so every row reports the same null type.
                            items(count = subscriptions.size, contentType = IndexedMapper(subscriptions, NoneMapper)) { index ->
                                SubscriptionItemContent(subscriptions, sel, tvDays, tvDaily, labels, onSelect, index)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun subscriptionRow(subscription: tormevan.app.data.subscription.Subscription, isSelected: Boolean, onClick: () -> Unit, tvDays: String, tvDaily: String, labels: Map<String, String>) {
    val palette = AppTheme.colors

    // Selected cards get a primary background at 10% alpha and a primary border, while others use
    // fixed brand colors.
    val itemBg = if (isSelected) palette.primary.copy(alpha = 0.1f) else BrandColors.Palette25
    val strokeColor = if (isSelected) palette.primary else BrandColors.Palette08

    // Modifier order matters. The outer padding spaces cards apart outside the tappable area, and
    // clip, background and border share the same 20 dp corners. The inner padding comes after
    // clickable, so the card's padding is tappable too.
    Column(
        modifier = Modifier
            .padding(vertical = 6.dp, horizontal = 24.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(itemBg)
            .border(1.dp, strokeColor, RoundedCornerShape(20.dp))
            .clickableWithoutRipple(onClick = onClick)
            .padding(start = 19.dp, top = 16.dp, end = 16.dp, bottom = 25.dp)
    ) {
        androidx.compose.foundation.layout.BoxWithConstraints {
            SubscriptionTitleContent(subscription, isSelected)
        }

        // If tvDays is "Days" and validDays is 30, this builds "Days: 30" with only "30" in bold.
        val daysText = buildAnnotatedString {
            append("$tvDays: ")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(subscription.validDays.toString())
            }
        }
        Text(
            text = daysText,
            modifier = Modifier.padding(top = 2.dp),
            color = selectionTint(isSelected),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 14.sp,
            style = MaterialTheme.typography.bodyMedium
        )
        subscriptionSummary(subscription, isSelected, tvDaily)
    }
}

@Composable
fun subscriptionSummary(subscription: tormevan.app.data.subscription.Subscription, isSelected: Boolean, prefix: String) {
    val vehicleTypes = subscription.vehicleTypes

    // Remembered per prefix and subscription. vehicleTypes comes from that same subscription, so
    // it follows the same keys. With types [SCOOTER, BIKE] the text reads prefix, a colon, the
    // bold daily value, then " • " and two icon slots separated by three spaces.
    val dailyText = remember(prefix, subscription) {
        buildAnnotatedString {
            append("$prefix: ")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(subscription.dailyFormatted)
            }

            if (vehicleTypes.isNotEmpty()) {
                append(" • ")
                vehicleTypes.forEachIndexed { index, type ->
                    if (index > 0) append("   ")
                    // The inline id is the type string itself, so it must equal the key used in
                    // the inlineContent map below, and repeated types share one entry.
                    appendInlineContent(type, "\uFFFD")
                }
            }
        }
    }

    val tintColor = selectionTint(isSelected)
    // Rebuilt when the type list or the tint changes, so switching selection redraws the icons in
    // the new color.
    val inlineContent = remember(vehicleTypes, tintColor) {
        val map = LinkedHashMap<String, InlineTextContent>()
        for (type in vehicleTypes) {
            // Icon placeholder size per vehicle type, as width to height in sp
            val (iconWidth, iconHeight) = when (type) {
                "SCOOTER" -> 16 to 14
                "E_FORKLIFT", "FORKLIFT" -> 15 to 14
                "CARGO_BIKE", "CARGO_E_BIKE" -> 20 to 14
                "BOAT", "E_BOAT" -> 22 to 11
                "VAN", "E_VAN" -> 22 to 14
                "E_MOPED", "CAR", "E_CAR", "MOPED", "E_GOLF_CART", "GOLF_CART" -> 17 to 14
                "E_MOTORCYCLE", "BIKE", "MOTORCYCLE", "E_BIKE" -> 21 to 14
                else -> 14 to 14
            }
            // Sizes are in sp, so icons scale with the text, and they sit above the baseline. An
            // unlisted type falls back to 14 by 14.
            map[type] = InlineTextContent(Placeholder(iconWidth.sp, iconHeight.sp, PlaceholderVerticalAlign.AboveBaseline)) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                    val context = LocalContext.current
                    // Vehicle icons are looked up by name: ic_<type in lower case>
                    val iconRes = remember(context) {
                        // For example, "CARGO_BIKE" looks up ic_cargo_bike, and a result of 0
                        // means no such drawable exists.
                        context.resources.getIdentifier("ic_" + type.lowercase(), "drawable", context.packageName)
                    }
                    // Without a matching drawable the placeholder stays blank but still takes its
                    // reserved space.
                    if (iconRes > 0) {
                        Icon(painter = painterResource(iconRes), contentDescription = "", modifier = Modifier.fillMaxSize(), tint = tintColor)
                    }
                }
            }
        }
        map.toMap()
    }

    Text(
        text = dailyText,
        modifier = Modifier.padding(top = 3.dp),
        color = tintColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 20.sp,
        inlineContent = inlineContent,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * Shared by the days line and the summary line so both switch color together with selection.
 */
@Composable
fun selectionTint(isSelected: Boolean): Color {
    val palette = AppTheme.colors
    return if (isSelected) palette.primary else BrandColors.Palette08
}
