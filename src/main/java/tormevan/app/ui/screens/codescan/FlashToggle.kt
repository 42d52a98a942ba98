/*
 * Reducer that flips isFlashOn, leaving the rest of the view state unchanged.
 */
package tormevan.app.ui.screens.codescan

internal val FlashToggle: ScanCodeViewModel.ScanCodeViewState.() -> ScanCodeViewModel.ScanCodeViewState = {
  copy(isFlashOn = isFlashOn.not())
}
