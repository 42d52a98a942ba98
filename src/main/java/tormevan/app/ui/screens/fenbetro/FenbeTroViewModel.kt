/*
 * Reads the screen's argument string from the SavedStateHandle, decodes it and parses it into
 * FenbeTroArgs during init. Construction therefore throws when the key is absent or the JSON does
 * not parse. navigateWithPopUp pops the back stack inclusively, up to onDismissPopUpTo or, when
 * that is null, up to this screen's own route pattern.
 */
package tormevan.app.ui.screens.fenbetro

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import arguments.decodeArgument
import com.squareup.moshi.Moshi
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider

class FenbeTroViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: LocalizationFlowProvider,
    val navigator: Navigator
) : ViewModel() {

    internal val args: FenbeTroArgs

    init {
        // Throwing here stops the ViewModel from being built without arguments.
        val argumentPlaceholder = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        val decodedArg = decodeArgument(argumentPlaceholder)

        // The cast holds only if the decoded string is JSON for FenbeTroArgs.
        args = Moshi.Builder().build().adapter(FenbeTroArgs::class.java).fromJson(decodedArg) as FenbeTroArgs
    }

    fun navigateWithPopUp() {
        navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                args.onDismissPopUpTo ?: "fenbeTroRoute/{argumentPlaceholder}",
                true
            )
        )
    }
}
