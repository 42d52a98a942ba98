/*
 * Holds one composable lambda instance that wraps ArrowBackIconLambda, created with tracking
 * turned off.
 */
package app.rent.ui

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ArrowBackIconSingletons {
    val composable: ComposableLambda = composableLambdaInstance(
        -422219220,
        false,
        ArrowBackIconLambda,
    )
}
