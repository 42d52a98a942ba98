package app.ridehistory.map

import androidx.compose.runtime.Composer

object MapPinContentLambda : Function4<Any?, Any?, Composer?, Int?, Unit> {
    /**
     * All arguments except the composer are ignored. It always passes flags 0 and index 1.
     */
    override fun invoke(p1: Any?, p2: Any?, composer: Composer?, p4: Int?) {
        RideHistoryDetailsScreen(modifier = null, composer = composer, flags = 0, index = 1)
    }
}
