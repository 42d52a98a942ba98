package app.ui.taxi

import app.navigation.NavigationAction
import app.navigation.Navigator

/** Hands [action] to the app's navigation ([Navigator.sendEvent]). */
internal fun Navigator.navigate(action: NavigationAction) {
    sendEvent(action)
}
