/*
 * Supplies bottom-sheet column content that ignores its back-stack entry and shows the code input
 * screen.
 */
package app.ui.codeinput

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object CodeInputPreviews {
    val sheetPreviewContent: @Composable ColumnScope.(NavBackStackEntry) -> Unit =
        { _ -> CodeInputScreen() }
}
