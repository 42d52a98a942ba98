/*
 * Holds a single shared composable lambda for a navigation destination.
 */
package app.calvario.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.calvario.CalvaRioScreen

object CalvaRioComposableSingletons {
    /**
     * The back-stack entry is ignored, so CalvaRioScreen gets no route arguments from it.
     */
    @JvmField
    val lambda: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { _: NavBackStackEntry ->
        CalvaRioScreen()
    }
}
