/*
 * Enter transition for navigation animations, handed to the shared enterTransition extension on
 * the scope; as a data object it is one reusable instance.
 */
package webview

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import transitions.enterTransition

data object WebViewStateLambda : kotlin.Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {

  override operator fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = p1.enterTransition()
}
