/*
 * Navigation options that avoid stacking a duplicate when the destination is already on top.
 */
package nointernet

import androidx.navigation.NavOptionsBuilder as m0_2

data object NoInternetSettingsLambda : kotlin.Function1<m0_2, kotlin.Unit> {

  override operator fun invoke(p1: m0_2) {
    p1.launchSingleTop = true
  }
}
