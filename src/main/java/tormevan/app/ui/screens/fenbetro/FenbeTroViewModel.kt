package tormevan.app.ui.screens.fenbetro

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import codec.ArgumentCodec
import com.onesignal.s1_2
import com.squareup.moshi.Moshi
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.network.LocalizationFetcher

class FenbeTroViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: LocalizationFetcher,
    private val navigator: Navigator
) : ViewModel() {

    internal val args: FenbeTroArgs

    init {
        // A missing argument makes the view model fail to construct rather than run with empty
        // args.
        val argumentPlaceholder = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        val decodedArg = ArgumentCodec.decode(argumentPlaceholder)

        // The cast holds only if the decoded string is JSON for FenbeTroArgs.
        args = s1_2.d(Moshi.Builder(), FenbeTroArgs::class.java, decodedArg) as FenbeTroArgs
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
