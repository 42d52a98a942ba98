/*
 * Chooses the exit transition for a navigation change from the target entry's saved state.
 */
package app.taxi.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.functions.Function1

internal object SlideHorizontalExitLambda : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition?> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // Entries marked for horizontal sliding get no transition of their own here
        if (scope.targetState.savedStateHandle.get<Any>("slideHorizontallyKey") == true) return null
        // An absent key or any value other than Boolean true reaches this line, so a marker of
        // "true" as a string still slides.
        return transitions.slideExit(scope, 3)
    }
}
