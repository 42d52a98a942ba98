package app.zoneinfo

import androidx.compose.runtime.Composable
import k6.i_2
import p1.r_2

object DialogPreviews {
    /**
     * Preview entry that renders ZoneInfoRoute; the argument is ignored.
     */
    val DialogPreview: @Composable r_2.(i_2) -> Unit = {
        ZoneInfoRoute()
    }
}
