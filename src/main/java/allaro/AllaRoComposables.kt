/*
 * Holds a navigation destination body that shows the FAQ screen and ignores the back stack entry
 * it receives.
 */
package allaro

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.subscriptions.faq.FaqScreen

object AllaRoComposables {
    val faqContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { FaqScreen() }
}
