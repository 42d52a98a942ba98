package app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.webpayment.WebPaymentScreen

/**
 * Holds the destination content as a lambda value so a navigation graph can pass it along
 * directly.
 */
object WebPaymentLambdas {

    /**
     * Destination content that shows the web payment screen with its default arguments.
     */
    val webPaymentContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        {
            WebPaymentScreen()
        }
}
