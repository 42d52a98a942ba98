package navigation

import androidx.navigation.NavDestination

/** The same check as `routes.matchesRoute`, under the name the wallet and corporate transitions import. */
fun matchesRoute(destination: NavDestination, route: String): Boolean = routes.matchesRoute(destination, route)
