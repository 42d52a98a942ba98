/*
 * Composes the lazy-list row for the subscription at one index. The row counts as selected when
 * its id equals the selected subscription's id, and the click callback is wrapped so it receives
 * that row's subscription.
 */
package app.subscription.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.SubscriptionItemContent(subscriptions: List<tormevan.app.data.subscription.Subscription>, selected: tormevan.app.data.subscription.Subscription, title: String, subtitle: String, labels: Map<String, String>, onClick: (tormevan.app.data.subscription.Subscription) -> Unit, index: Int) {
    val subscription = subscriptions[index]
    subscriptionRow(subscription, subscription.id == selected.id, SubscriptionClickAction(onClick, subscription), title, subtitle, labels)
}
