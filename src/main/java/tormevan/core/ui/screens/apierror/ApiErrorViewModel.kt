/*
 * Backs the API error dialog. It rebuilds the dialog's arguments from URL-encoded JSON in the
 * saved state. When the dialog closes, it asks the navigator to pop the dialog's route and pass
 * any result code back.
 */
package tormevan.core.ui.screens.apierror

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.squareup.moshi.Moshi

import core.data.localization.LocalizationFlowProvider

import app.navigation.NavigationAction
import app.navigation.Navigator

import core.ui.apierror.ApiErrorResponse

class ApiErrorViewModel(
    savedStateHandle: SavedStateHandle,
    val resultChannel: LocalizationFlowProvider,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * Decoded once, at construction. A missing argument throws, and the JSON is parsed by a fresh
     * Moshi instance that uses the generated adapter.
     */
    val args: ApiErrorDialogArgs = run {
        val argumentPlaceholder = savedStateHandle.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")
        val decodedArgument = Uri.decode(argumentPlaceholder)
        Moshi.Builder().build().adapter(ApiErrorDialogArgs::class.java).fromJson(decodedArgument) as ApiErrorDialogArgs
    }

    fun navigateToApiErrorRoute() {
        // Pops the dialog and hands the result code back to the caller, if there is one
        navigator.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                "apiErrorRoute/{argumentPlaceholder}",
                true,
                args.resultCode?.let { code ->
                    NavigationAction.NavigationResultItem(ApiErrorResponse(code), "apiErrorNavigationResult", null)
                },
            ),
        )
    }

}
