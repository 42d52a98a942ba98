package loyalty

import tormevan.app.ui.screens.loyalty.LoyaltyRoute as LoyaltyScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Navigation destination body that ignores the back stack entry and always shows LoyaltyScreen.
 */
internal val loyaltyDestinationContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LoyaltyScreen()
}

/** The rider's loyalty levels and points, opened from the side menu and the "loyalty" deep link. */
fun NavGraphBuilder.loyaltyScreen() {
    composable(route = "loyaltyRoute", content = loyaltyDestinationContent)
}
