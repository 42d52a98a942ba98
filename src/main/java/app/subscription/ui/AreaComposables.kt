package app.subscription.ui

import androidx.compose.runtime.Composable
import unnamed.SubscriptionRoute

/**
 * The route argument is ignored; SubscriptionRoute gets its own state.
 */
val content: @Composable j1.p_2.(k6.i_2) -> Unit = { _ ->
  SubscriptionRoute()
}
