package tormevan.app.ui.screens.home.rental

import app.ui.components2.DrawerState

class RentalSheetCollapseCoroutine(
    private val uiState: DrawerState
) {
    /**
     * Moves the sheet to the expanded position.
     */
    suspend fun run() {
        uiState.expand()
    }
}
