/*
 * Supplies a destination content slot that ignores its back stack entry and calls RentalScreen
 * with no arguments.
 */
package app.rental2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.home.rental.RentalScreen

internal val toolbarSlot: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { RentalScreen() }
