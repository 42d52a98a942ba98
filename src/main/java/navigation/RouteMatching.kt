package navigation

import androidx.navigation.NavDestination

/** True when the destination was declared under this route pattern (as "walletRoute/{argumentPlaceholder}"). */
fun matchesRoute(destination: NavDestination, route: String): Boolean = destination.route == route
