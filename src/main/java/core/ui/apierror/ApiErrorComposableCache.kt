/*
 * Keeps one composable lambda that shows the API error dialog and ignores its back stack entry.
 */
package core.ui.apierror

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object ApiErrorComposableCache {
    val apiErrorComposable: @Composable (NavBackStackEntry) -> Unit = {
        ApiErrorDialog()
    }
}
