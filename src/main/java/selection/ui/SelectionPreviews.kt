/*
 * Holds a composable that ignores the back-stack entry it is given and renders SelectionContent
 * with its default view model.
 */
package selection.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object SelectionPreviews {
    val SelectionPreview: @Composable (NavBackStackEntry) -> Unit = {
        SelectionContent()
    }
}
