package loyalty

import LoyaltyScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Navigation destination body that ignores the back stack entry and always shows LoyaltyScreen.
 */
internal val loyaltyDestinationContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LoyaltyScreen()
}
