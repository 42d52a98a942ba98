/*
 * Supplies navigation options that reuse the destination already on top of the back stack instead
 * of adding a copy.
 */
package app.rental2

import androidx.navigation.NavOptionsBuilder

internal val enableFlag: NavOptionsBuilder.() -> Unit =
    { launchSingleTop = true }
