package app.ridehistory.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

object MapPinContentLambda : @Composable (Any?, Any?) -> Unit {
    /**
     * Both arguments are ignored; it shows the ride details screen with its own view model.
     */
    @Composable
    override fun invoke(p1: Any?, p2: Any?) {
        RideHistoryDetailsScreen()
    }
}
