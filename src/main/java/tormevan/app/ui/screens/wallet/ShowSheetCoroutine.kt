package tormevan.app.ui.screens.wallet

import app.ui.ModalBottomSheetState

/** Coroutine that shows the bottom sheet. */
class ShowSheetCoroutine(
  private val sheetState: ModalBottomSheetState,
) {
  suspend fun run() {
    // Suspends until the sheet's show call returns.
    sheetState.e()
  }
}
