/*
 * Holds the animated composable content for the phone confirmation destination. It calls
 * PhoneConfirmationRoute() and ignores the back stack entry passed in.
 */
package app.ui.phoneconfirmation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationRoute

object PhoneConfirmationLambdas {
    val contentLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        PhoneConfirmationRoute()
    }
}
