/*
 * Closes the no-camera dialog and hands a result back to the screen below it through the
 * navigator.
 */
package tormevan.app.ui.screens.camera.nocamera

import androidx.lifecycle.ViewModel
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import navigation.NavigationResultKey

class NoCameraFoundViewModel(
    val repository: LocalizationFlowProvider,
    private val navigator: Navigator
) : ViewModel() {
    fun reportNoCameraFound() {
        NavigationResultKey.PhoneNumberVerifiedNavigationResult
        // Pops up to and including noCameraFoundRoute, the route CameraViewModel opens, and
        // delivers true under the key NoCameraFoundNavigationResult.
        navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                route = "noCameraFoundRoute",
                inclusive = true,
                result = NavigationAction.NavigationResultItem(
                    true,
                    "NoCameraFoundNavigationResult",
                    null
                )
            )
        )
    }
}
