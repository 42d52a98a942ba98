/*
 * Suspends while the modal bottom sheet state hides the sheet; it must run inside a coroutine.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package tormevan.app.ui.screens.wallet

import androidx.compose.material.ModalBottomSheetState

/** Coroutine that hides the bottom sheet. */
class HideSheetCoroutine(
  private val sheetState: ModalBottomSheetState,
) {
  suspend fun run() {
    sheetState.hide()
  }
}
