/*
 * Lays out a subscription's title and price in one bold, single-line row, both tinted by
 * selectionTint(dark). It must be called inside a BoxWithConstraints, whose maxHeight caps the
 * price's height.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tormevan.app.data.subscription.Subscription

/**
 * Renders the title and price in a row.
 * The price is capped by the box constraints.
 */
@Composable
fun BoxWithConstraintsScope.SubscriptionTitleContent(
    subscription: Subscription,
    dark: Boolean,
) {
    // The title takes the remaining width next to the price
    Row {
        // weight(1f) gives the title whatever width the price leaves, so with maxLines = 1 a long
        // title stays on one line instead of pushing the price aside.
        Text(
            text = subscription.title,
            modifier = Modifier
                .weight(1f, fill = true)
                .padding(end = 8.dp),
            color = selectionTint(dark),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp,
            maxLines = 1,
        )

        // The price's height is capped at 70% of the box's maxHeight: a 40dp box allows it at most
        // 28dp.
        Text(
            text = subscription.price,
            modifier = Modifier
                .heightIn(max = this@SubscriptionTitleContent.maxHeight * 0.7f),
            color = selectionTint(dark),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp,
            maxLines = 1,
        )
    }
}
