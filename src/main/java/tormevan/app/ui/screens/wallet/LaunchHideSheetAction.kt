/*
 * Wraps sheet hiding as a no-argument callback. Each call launches a new coroutine in the given
 * scope that runs HideSheetCoroutine, and returns without waiting.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package tormevan.app.ui.screens.wallet

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Action that launches the hide-sheet coroutine. */
class LaunchHideSheetAction(
  private val sheetState: ModalBottomSheetState,
  private val scope: CoroutineScope,
) : () -> Unit {

  override fun invoke() {
    scope.launch { HideSheetCoroutine(sheetState).run() }
  }
}
