/*
 * Navigation content for this destination ignores both the animation scope and the back stack
 * entry, and always shows DalleTecScreen.
 */
package dalletec

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object CorporateAccountLambdas {
    val contentLambda: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit =
        { _, _ -> DalleTecScreen() }
}
