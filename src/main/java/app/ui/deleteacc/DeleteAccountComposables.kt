/*
 * Wraps the delete-account screen as destination content, ignoring the back-stack entry.
 */
package app.ui.deleteacc

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry as i_2

object DeleteAccountComposables {
    val deleteAccountContent: @Composable (i_2) -> Unit = { DeleteAccountScreen() }
}
