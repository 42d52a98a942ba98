/*
 * Acts as a no-argument Boolean callback that asks the sheet state whether a change to Expanded is
 * allowed and, only then, expands the sheet in a coroutine on the given scope.
 */
package app.ui.components2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BottomSheetExpander(
  private val scope: CoroutineScope,
  private val state: BottomSheetState,
) : () -> Boolean {
  @OptIn(ExperimentalMaterial3Api::class)
  override fun invoke(): Boolean {
    if (state.currentState.confirmValueChange(SheetValue.Expanded)) {
      scope.launch {
        state.expandSheet()
      }
    }
    // Reports true whether or not the change was accepted.
    return true
  }
}
