package app.subscriptioncancel

import androidx.compose.runtime.Composable
import k6.i_2

/**
 * Composable content that shows [CancelSubscriptionScreen] with its default view model.
 */
public val cancelSubscriptionLambda: @Composable (i_2) -> Unit = {
    CancelSubscriptionScreen()
}
