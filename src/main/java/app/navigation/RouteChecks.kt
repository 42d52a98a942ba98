package app.navigation

import androidx.navigation.NavDestination
import routes.matchesRoute

/** Whether the destination, or a graph that holds it, is registered under the given route. */
fun NavDestination.isRoute(route: String): Boolean = matchesRoute(this, route)
