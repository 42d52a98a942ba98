/*
 * Holds one composable lambda instance that wraps RentalCarListLambda, created with tracking
 * turned off.
 */
package app.rent.ui

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object RentalCarListSingletons {
    val composable: ComposableLambda = composableLambdaInstance(
        -68324532,
        false,
        RentalCarListLambda,
    )
}
