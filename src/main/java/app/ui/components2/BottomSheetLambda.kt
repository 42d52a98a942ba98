/*
 * Holds the arguments for SheetHeader so the header can be stored as an object and composed later
 * by invoking it.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit

class BottomSheetLambda(
  val title: String,
  val dismissible: Boolean,
  val onDismiss: () -> Unit,
  val subtitle: String,
  val backgroundColor: TextUnit,
  val content: @Composable () -> Unit,
) {

  @Composable
  operator fun invoke() =
    SheetHeader(title, dismissible, onDismiss, subtitle, backgroundColor, content)
}
