package tormevan.core.ui.screens.apierror

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import arguments.ArgumentDecoder

import com.onesignal.s1_2

import com.squareup.moshi.Moshi

import core.data.localization.LocalizationFlowProvider

import app.navigation.NavigationAction
import app.navigation.Navigator

import core.ui.apierror.ApiErrorResponse

class ApiErrorViewModel(
    savedStateHandle: SavedStateHandle,
    private val resultChannel: LocalizationFlowProvider,
    private val navigator: Navigator,
) : ViewModel() {

    val args: ApiErrorDialogArgs = run {
        // The route argument must be present; without it the dialog cannot be built and
        // construction fails outright.
        val argumentPlaceholder = savedStateHandle.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")
        val decodedArgument = ArgumentDecoder.decode(argumentPlaceholder)
        s1_2.d(Moshi.Builder(), ApiErrorDialogArgs::class.java, decodedArgument) as ApiErrorDialogArgs
    }

    /**
     * Pops up to and including the dialog route; with no result code the caller gets no result.
     */
    fun navigateToApiErrorRoute() {
        // Pops the dialog and hands the result code back to the caller, if there is one
        navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                "apiErrorRoute/{argumentPlaceholder}",
                true,
                args.resultCode?.let { code ->
                    NavigationAction.NavigationResult(ApiErrorResponse(code), "apiErrorNavigationResult", null)
                },
            ),
        )
    }

}
