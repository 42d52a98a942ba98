package app.ui.ratesharing

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import routes.matchesRoute

// Only yields a transition when the initial entry is the share promo code route.
internal object SharePromoRouteMatcher : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    override fun invoke(p0: AnimatedContentTransitionScope<NavBackStackEntry>): Any? =
        if (matchesRoute(p0.initialState.destination, "sharePromoCodeRoute")) ExitTransition.None else null
}
