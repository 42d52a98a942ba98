/*
 * Exposes the general error dialog as a composable that ignores its back stack entry.
 */
package valvavik

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object GeneralErrorPreviews {
    val previewContent: @Composable (NavBackStackEntry) -> Unit = { showGeneralError() }
}
