package app.ui.components2

class BottomSheetShowCoroutine(private val state: BottomSheetState) {

  /**
   * Suspends until state.show() returns, so it must be called from a coroutine.
   */
  suspend operator fun invoke() = state.show()
}
