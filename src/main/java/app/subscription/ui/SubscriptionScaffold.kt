/*
 * Holds the subscription list, texts, extras and a click callback. When invoked as a composable
 * taking a Composer and an int, it renders a lazy vertical list with one SubscriptionItemContent
 * per index.
 */
package app.subscription.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import tormevan.app.data.subscription.Subscription

class SubscriptionScaffold(
    private val subscriptions: List<Subscription>,
    private val subscription: Subscription,
    private val title: String,
    private val subtitle: String,
    private val extras: Map<String, String>,
    private val onSubscriptionClick: (Subscription) -> Unit,
) : Function2<Composer?, Int?, Unit> {
    /**
     * p1 must be non-null or the !! throws, while a null p2 becomes 0.
     */
    override fun invoke(p1: Composer?, p2: Int?) {
        (@Composable { LazyColumn {
            // Each row receives the whole list plus its index rather than one item. Keys are null,
            // and IndexedMapper is passed as the content-type argument.
            items(subscriptions.size, null, IndexedMapper(subscriptions, NoneMapper)) { index ->
                SubscriptionItemContent(
                    subscriptions, subscription,
                    title, subtitle, extras, onSubscriptionClick, index
                )
            }
        } } as (Composer, Int) -> Unit)(p1!!, p2 ?: 0)
    }
}
