/*
 * Wraps a DrawerState as a suspending action that calls its show method.
 */
package tormevan.app.ui.screens.home.rental

import app.ui.components2.DrawerState

private class RentalSheetLoadEffect(
    private val loader: DrawerState
) {
    suspend operator fun invoke() {
        loader.show()
    }
}
