/*
 * Holds one untracked composable lambda under a fixed key, built from the ride details screen
 * block.
 */
package app.ridehistory.map

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object MapPinComposableHolder {
    val MapPinContent: ComposableLambda = composableLambdaInstance(
        key = -1019759774,
        tracked = false,
        block = MapPinContentLambda,
    )
}
