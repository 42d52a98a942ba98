package components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.ui.components2.SheetDialog

/**
 * A bottom sheet's body: [content] in the app's sheet surface ([SheetDialog]), closed with
 * [onDismiss]. The body does not scroll itself, so the content may hold its own lazy list.
 */
@Composable
fun SheetColumn(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    SheetDialog(onDismiss = onDismiss, isScrollable = false, content = content)
}
