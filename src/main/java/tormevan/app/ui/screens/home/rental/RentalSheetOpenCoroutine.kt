/*
 * Suspends while animating the given bottom sheet state to its collapsed position.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.material.BottomSheetState as DrawerState

class RentalSheetOpenCoroutine(
    private val uiState: DrawerState
) {
    suspend fun run() {
        uiState.collapse()
    }
}
