package app.rental2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * The back stack entry is ignored, so every destination gets the same content.
 */
internal val toolbarSlot: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { RentalScreen() }
