/*
 * Shared options that avoid stacking a duplicate of the top destination.
 */
package app.reservation.ui

import androidx.navigation.NavOptionsBuilder

internal val reservationRouteOptionsInstance: NavOptionsBuilder.() -> Unit =
    { launchSingleTop = true }
