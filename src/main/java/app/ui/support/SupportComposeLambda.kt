/*
 * Navigation content for the support destination. It ignores the animation scope, the back-stack
 * entry and the incoming change flags, and composes SupportRoute with the given composer and a
 * flag value of 0.
 */
package app.ui.support

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

object SupportComposeLambda : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        (@Composable { SupportRoute() } as (Composer, Int) -> Unit)(composer, 0)
    }
}
