/*
 * Suspends while the modal bottom sheet state shows the sheet, as the top-up action uses it.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package tormevan.app.ui.screens.wallet

import androidx.compose.material.ModalBottomSheetState

/** Coroutine that shows the bottom sheet. */
class ShowSheetCoroutine(
  private val sheetState: ModalBottomSheetState,
) {
  suspend fun run() {
    sheetState.show()
  }
}
