/*
 * Supplies the BoxWithConstraintsScope that RideHistoryItem's invoke extension needs, calling it
 * through run.
 */
package app.ui.ridehistory

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import tormevan.app.data.ridehistory.RideHistory

@Composable
fun RideHistoryItemComposable(
    history: RideHistory,
    onClick: (index: Int) -> Unit,
) {
    BoxWithConstraints {
        RideHistoryItem(history).run { invoke() }
    }
}
