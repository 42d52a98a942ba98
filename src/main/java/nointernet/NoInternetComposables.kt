/*
 * Dialog content for the no-internet route; it ignores the back stack entry.
 */
package nointernet

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

val noInternetContent: @Composable (NavBackStackEntry) -> Unit = { Dialog() }
