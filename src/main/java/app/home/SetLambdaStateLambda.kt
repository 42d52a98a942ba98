/*
 * Stores a nullable Boolean callback in Compose state; passing null clears the stored callback.
 */
package app.home

import androidx.compose.runtime.MutableState

internal class SetLambdaStateLambda(
    private val lambdaState: MutableState<((Boolean) -> Unit)?>
) : (((Boolean) -> Unit)?) -> Unit {
    override operator fun invoke(lambda: ((Boolean) -> Unit)?) {
        lambdaState.value = lambda
    }
}
