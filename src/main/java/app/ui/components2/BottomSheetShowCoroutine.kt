/*
 * Wraps a Material 3 SheetState so showing the sheet becomes a suspend call made from a coroutine.
 */
package app.ui.components2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState as BottomSheetState

@OptIn(ExperimentalMaterial3Api::class)
class BottomSheetShowCoroutine(private val state: BottomSheetState) {

  suspend operator fun invoke() = state.show()
}
