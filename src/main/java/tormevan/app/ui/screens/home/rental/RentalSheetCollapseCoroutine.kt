/*
 * Suspends while animating the given bottom sheet state to its expanded position.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.material.BottomSheetState as DrawerState

class RentalSheetCollapseCoroutine(
    private val uiState: DrawerState
) {
    suspend fun run() {
        uiState.expand()
    }
}
