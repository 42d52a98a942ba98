/*
 * Exit transition for navigation animations, handed to the shared exitTransition extension on the
 * scope; as a data object it is one reusable instance.
 */
package webview

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import transitions.exitTransition

data object WebViewBindingLambda : kotlin.Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {

  override operator fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = p1.exitTransition()
}
