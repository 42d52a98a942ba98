package app.ridehistory.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

object MapPinContentLambda {
    /**
     * Both arguments are ignored; it shows the ride details screen with its own view model.
     */
    @Composable
    operator fun invoke(p1: Any?, p2: Any?) {
        RideHistoryDetailsScreen()
    }
}
