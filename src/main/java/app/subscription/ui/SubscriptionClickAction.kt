/*
 * Binds one subscription to a selection callback, so invoking it with no arguments passes that
 * subscription on.
 */
package app.subscription.ui

internal class SubscriptionClickAction(private val onSelect: (tormevan.app.data.subscription.Subscription) -> Unit, private val subscription: tormevan.app.data.subscription.Subscription) : Function0<Unit> {
    override fun invoke() {
        onSelect(subscription)
    }
}
