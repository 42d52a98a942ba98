package routes

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy

/** Whether the destination, or a graph that holds it, is registered under the given route. */
fun matchesRoute(destination: NavDestination, route: String): Boolean =
    destination.hierarchy.any { it.route == route }
