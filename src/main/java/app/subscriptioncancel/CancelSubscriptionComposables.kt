package app.subscriptioncancel

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Composable content that shows [CancelSubscriptionScreen] with its default view model.
 */
public val cancelSubscriptionLambda: @Composable (NavBackStackEntry) -> Unit = {
    CancelSubscriptionScreen()
}
