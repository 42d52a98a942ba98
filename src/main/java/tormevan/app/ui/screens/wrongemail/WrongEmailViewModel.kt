/*
 * Screen logic for the wrong-email screen, exposing localization and a navigation action that
 * closes it.
 */
package tormevan.app.ui.screens.wrongemail

import androidx.lifecycle.ViewModel
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider

class WrongEmailViewModel(
  val localizationRepository: LocalizationFlowProvider,
  val navigator: Navigator
) : ViewModel() {
  /**
   * Pops the back stack up to "wrongEmailRoute", passing true as the action's flag.
   */
  fun onDismissRequest() = navigator.sendEvent(NavigationAction.PopBackStackUpToAction("wrongEmailRoute", true))
}
