/*
 * Renders the delete card dialog for its navigation destination, ignoring the back stack entry.
 */
package deletecard

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object DeleteCardContent {
    val contentLambda: @Composable (NavBackStackEntry) -> Unit = { DeleteCardDialog() }
}
