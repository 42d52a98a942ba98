/*
 * Navigation destination content that renders CarListScreen; the animation scope, back stack entry
 * and incoming change flags are all ignored, and 0 is passed as the screen's change flags.
 */
package app.rent.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

object RentalCarListLambda : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        (@Composable { CarListScreen() } as (Composer, Int) -> Unit)(composer, 0)
    }
}
