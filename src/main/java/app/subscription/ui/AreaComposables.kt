/*
 * Animated navigation content lambda that ignores the back-stack entry and renders
 * SubscriptionRoute.
 */
package app.subscription.ui

import androidx.compose.runtime.Composable
import unnamed.SubscriptionRoute

val content: @Composable androidx.compose.animation.AnimatedContentScope.(androidx.navigation.NavBackStackEntry) -> Unit = { _ ->
  SubscriptionRoute()
}
