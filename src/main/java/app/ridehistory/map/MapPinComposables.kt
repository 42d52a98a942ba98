/*
 * Wraps the placeholder-column block and the pin-icon block as untracked composable lambdas, each
 * under its own fixed key, so other code can reuse them.
 */
package app.ridehistory.map

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object MapPinComposables {

    /**
     * Wraps the white placeholder column.
     */
    val FirstPinContent: ComposableLambda = composableLambdaInstance(
        key = 123682686,
        tracked = false,
        block = MapPinBoxContent,
    )

    /**
     * Wraps the theme-tinted pin with a white dot.
     */
    val SecondPinContent: ComposableLambda = composableLambdaInstance(
        key = -526492125,
        tracked = false,
        block = MapPinIconContent,
    )

    init {
        composableLambdaInstance(
            key = 62031955,
            tracked = false,
            block = MapPinSearchContent,
        )
    }
}
