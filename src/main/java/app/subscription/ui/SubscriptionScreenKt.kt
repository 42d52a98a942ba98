/*
 * Renders the body of a daily subscription screen from a SubscriptionsResponse. It shows a
 * highlighted card for the first subscription with an optional reset-date banner, one labelled row
 * per daily usage entry, optional "valid in" and "valid for" navigation rows, and finally either a
 * cancel button or a plain gap. The caller passes its own ColumnScope so that a weighted spacer
 * can push the bottom control to the end of that column. Every user action is handed back through
 * the three callbacks rather than handled here.
 */
package app.subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppTheme
import app.theme2.BrandColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text as AppText
import app.ui.components2.StyledSurface
import core.data.localization.Localization
import core.ui.base.resolveString
import tormevan.app.data.subscription.SubscriptionsResponse
import qickscooters.app.R

/**
 * Must be called directly inside the Column whose scope is passed as columnBuilderScope, because
 * the spacer, the button and the root Column are all emitted into that column. The subscriptions
 * list must not be empty.
 */
@Composable
fun DailySubscriptionContent(
    columnBuilderScope: ColumnScope,
    localization: Localization,
    subscriptionsResponse: SubscriptionsResponse,
    onValidInClick: () -> Unit,
    onValidForClick: () -> Unit,
    onCancelClick: (Int?) -> Unit
) {
    // This resolved string is only passed on to subscriptionSummary; it is not drawn directly
    // here.
    val str = localization.resolveString("subscription.daily.title")
    // The check reruns only when the areas key changes.
    val hasAreas = remember(subscriptionsResponse.areas) { subscriptionsResponse.areas.isNotEmpty() }
    // Only the first subscription is shown, and first() throws NoSuchElementException if the list
    // is empty.
    val subscription = remember(subscriptionsResponse.subscriptions) { subscriptionsResponse.subscriptions.first() }

    Column(Modifier) {
        Column(Modifier.padding(start = 24.dp, end = 24.dp)) {
            val shape = RoundedCornerShape(20.dp)
            // The order of modifiers matters. The 28dp top padding sits outside the card. Clip,
            // background and border then share one shape. The inner 16dp top padding has no bottom
            // counterpart, so the reset banner reaches the card's bottom edge and is cut to its
            // rounded corners.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp)
                    .clip(shape)
                    .background(AppTheme.colors.primary.copy(alpha = 0.1f))
                    .border(1.dp, AppTheme.colors.primary, shape)
                    .padding(top = 16.dp)
            ) {
                Column(Modifier.padding(start = 16.dp, end = 16.dp)) {
                    AppText(
                        text = subscription.title,
                        color = selectionTint(true),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 24.sp,
                        maxLines = 1
                    )
                    subscriptionSummary(subscription, true, str)
                }
                // The banner is drawn only when a formatted reset date is present; a null date
                // leaves the card ending after the summary.
                subscriptionsResponse.resetDateFormatted?.let {
                    Box(
                        Modifier
                            .padding(top = 17.dp)
                            .fillMaxWidth()
                            .background(AppTheme.colors.primary),
                        contentAlignment = Alignment.Center
                    ) {
                        AppText(
                            text = it,
                            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W500,
                            lineHeight = 16.sp,
                            maxLines = 2
                        )
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            // Each usage entry gets a row and a divider, so an empty list draws nothing between
            // the spacer and the navigation rows.
            subscription.dailyUsage.forEach { usage ->
                Column(Modifier) {
                    BoxWithConstraints {
                        Row(
                            Modifier.padding(top = 15.dp, bottom = 15.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            AppText(
                                text = usage.localization,
                                modifier = Modifier.weight(1f).padding(end = 8.dp),
                                color = BrandColors.Palette05,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.W300,
                                lineHeight = 24.sp,
                                maxLines = 1
                            )
                            // The value is capped at 70% of the available width and measured
                            // before the weighted label, which takes the rest. In a 300dp box the
                            // value may use up to 210dp, leaving the label at least 90dp,
                            // including its 8dp end padding.
                            AppText(
                                text = usage.value,
                                modifier = Modifier.widthIn(max = this@BoxWithConstraints.maxWidth * 0.7f),
                                color = BrandColors.Palette05,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.W500,
                                lineHeight = 24.sp,
                                maxLines = 1
                            )
                        }
                    }
                    Divider(color = BrandColors.Palette12)
                }
            }
        }
        if (hasAreas) {
            // Clipping comes before clickable so the ripple follows the rounded shape. The 16dp
            // inner padding lies inside the touch area, while the 8dp outer padding lies outside
            // it.
            Row(
                Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .clickable { onValidInClick() }
                    .padding(start = 16.dp, top = 15.dp, end = 16.dp, bottom = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(
                    text = localization.resolveString("subscription.valid.in"),
                    modifier = Modifier.weight(1f, true).padding(end = 8.dp),
                    color = BrandColors.Palette05,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W300,
                    lineHeight = 24.sp,
                    maxLines = 1
                )
                Icon(
                    painterResource(R.drawable.ic_arrow_to_right),
                    contentDescription = null,
                    tint = BrandColors.Palette08
                )
            }
            // The 24dp inset equals the row's 8dp outer plus 16dp inner padding, so the divider
            // lines up with the row text.
            Divider(Modifier.padding(start = 24.dp, end = 24.dp), color = BrandColors.Palette12)
        }
        // This row appears only when at least one vehicle type is listed, and a tap calls
        // onValidForClick.
        if (subscription.vehicleTypes.isNotEmpty()) {
            Row(
                Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .clickable { onValidForClick() }
                    .padding(start = 16.dp, top = 15.dp, end = 16.dp, bottom = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(
                    text = localization.resolveString("subscription.valid.for"),
                    modifier = Modifier.weight(1f, true).padding(end = 8.dp),
                    color = BrandColors.Palette05,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W300,
                    lineHeight = 24.sp,
                    maxLines = 1
                )
                Icon(
                    painterResource(R.drawable.ic_arrow_to_right),
                    contentDescription = null,
                    tint = BrandColors.Palette08
                )
            }
            Divider(Modifier.padding(start = 24.dp, end = 24.dp), color = BrandColors.Palette12)
        }
    }
    // The spacer sits outside the root Column, so its weight claims the leftover height of the
    // caller's column and pushes the button or gap below to its bottom.
    Spacer(with(columnBuilderScope) { Modifier.weight(1f, true) })
    // The cancel button is only offered while a next payment date is listed
    val hasNextPayment = remember(subscription.dailyUsage) {
        // The key must match exactly; the result is recomputed only when the dailyUsage key
        // changes.
        subscription.dailyUsage.find { it.localizationKey == "subscription.next.payment.date" } != null
    }
    if (hasNextPayment) {
        // The subscription id is passed through as-is, and it may be null since the callback takes
        // Int?.
        StyledSurface(
            onClick = { onCancelClick(subscription.id) },
            modifier = (
                Modifier.fillMaxWidth().padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp)
            ),
            text = localization.resolveString("subscription.cancel.button"),
            textColor = BrandColors.Palette27,
            colors = ButtonDefaults.outlinedButtonColors()
        )
    } else {
        // Keeps a 24dp gap at the bottom so the layout does not end flush when no cancel button is
        // shown.
        Spacer(
            (
                Modifier.fillMaxWidth().height(24.dp)
            )
        )
    }
}
