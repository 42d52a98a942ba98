/*
 * Records a loaded ModelFilter value and ends the loading state.
 */
package app.home

import androidx.compose.runtime.MutableState
import tormevan.core.ui.permissions.ModelFilter

internal class SetUserStateLambda(
    private val loadingState: MutableState<Boolean>,
    private val userState: MutableState<ModelFilter?>
) : (ModelFilter?) -> Unit {
    override operator fun invoke(value: ModelFilter?) {
        // The loading flag is cleared even when the value is null, so a missing value still ends
        // loading.
        loadingState.value = false
        userState.value = value
    }
}
