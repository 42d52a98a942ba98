/*
 * Registers NavHomeRoute.rootGraph under "rootGraph" on the dialog state, then marks that state as
 * root.
 */
package app.home

import app.navigation.DialogState
import app.navigation.NavHomeRoute

class RootGraphConfigurator : (DialogState) -> Unit {
    override fun invoke(state: DialogState) {
        state.register(NavHomeRoute.rootGraph, "rootGraph")
        state.isRoot = true
    }
}
