/*
 * Holds a composable dialog body with a column receiver; it ignores the back-stack entry it is
 * given and shows ZoneInfoRoute.
 */
package app.zoneinfo

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.foundation.layout.ColumnScope

object DialogPreviews {
    val DialogPreview: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
        ZoneInfoRoute()
    }
}
