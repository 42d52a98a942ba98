/*
 * Navigation options block that turns on single-top launching.
 */
package app.elrirel

import androidx.navigation.NavOptionsBuilder as m0_2

object SetEnabledTrue : (m0_2) -> Unit {
  override fun invoke(state: m0_2) {
    // Stops a navigate call from stacking a second copy of the destination already on top.
    state.launchSingleTop = true
  }
}
