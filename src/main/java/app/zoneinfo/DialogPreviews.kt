package app.zoneinfo

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope

object DialogPreviews {
    /**
     * Preview entry that renders ZoneInfoRoute; the argument is ignored.
     */
    val DialogPreview: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ZoneInfoRoute()
    }
}
