package app.home

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * The home screen, the start of the signed-in app: the map of the rider's flows (sharing, rental,
 * taxi) with the sidebar. Its transitions to and from the other screens are
 * EnterTransitionFilter and ExitTransitionFilter.
 */
fun NavGraphBuilder.homeScreen() {
    composable(
        route = "homeRoute",
        content = HomeComposableHolder.homeComposable,
    )
}
