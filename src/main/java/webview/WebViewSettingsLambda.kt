/*
 * Navigation options that avoid stacking a duplicate when the destination is already on top.
 */
package webview

import androidx.navigation.NavOptionsBuilder as m0_2

data object WebViewSettingsLambda : kotlin.Function1<m0_2, kotlin.Unit> {

  override operator fun invoke(p1: m0_2) {
    p1.launchSingleTop = true
  }
}
