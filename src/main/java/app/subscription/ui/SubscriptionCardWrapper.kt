/*
 * Composable pass-through that draws nothing itself and leaves all rendering to subscriptionRow.
 */
package app.subscription.ui

import androidx.compose.runtime.Composable
import tormevan.app.data.subscription.Subscription

/**
 * Composes [subscriptionRow] with the given arguments.
 */
@Composable
fun SubscriptionCardWrapper(
    subscription: Subscription,
    dark: Boolean,
    onClick: () -> Unit,
    title: String,
    subtitle: String,
    params: Map<String, String>,
) {
    // The arguments are passed by position, so their order must match subscriptionRow's parameter
    // order.
    subscriptionRow(
        subscription,
        dark,
        onClick,
        title,
        subtitle,
        params,
    )
}
