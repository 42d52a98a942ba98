/*
 * Supplies the screen content lambda, which ignores its animation scope and back stack entry and
 * just renders CydeZoRoute.
 */
package app.cydezo

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope as p_2
import androidx.navigation.NavBackStackEntry as i_2
import tormevan.app.ui.screens.cydezo.CydeZoRoute

object CydeZoComposables {
    val photoScreenContent: @Composable (p_2, i_2) -> Unit = { _, _ ->
        CydeZoRoute()
    }
}
