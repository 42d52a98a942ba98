package app.ui.fleetjoin

import androidx.compose.runtime.Composable
import k6.i_2

/**
 * Holds the join-fleet content as a stable lambda so it can be passed as a value.
 */
object JoinFleetComposables {

    val joinFleetContent: @Composable (i_2) -> Unit = {
        JoinFleetContent()
    }
}
