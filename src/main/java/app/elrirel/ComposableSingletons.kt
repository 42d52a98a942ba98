/*
 * Holds one shared navigation destination body that shows TaxiElriRelRoute and ignores the
 * back-stack entry.
 */
package app.elrirel

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry as i_2
import androidx.compose.animation.AnimatedContentScope as r_2

internal object ComposableSingletons {
  val content: @Composable r_2.(i_2) -> Unit = {
    TaxiElriRelRoute()
  }
}
