/*
 * Holds the typed code for the code input screen and turns its buttons into navigation events. The
 * arguments are decoded once from the saved state's JSON. The code lives in saved state so it
 * survives recreation, and codeState mirrors it as a flow for the UI. Close pops only this screen,
 * while submit pops the whole scan graph with the code as its result.
 */
package tormevan.app.ui.screens.codeinput

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import app.barcode2.BarcodeResult
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import com.squareup.moshi.Moshi

class CodeInputViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: LocalizationFlowProvider,
    private val dispatcher: Navigator,
) : ViewModel() {

    /**
     * A missing key throws at construction, and a JSON null would fail the cast.
     */
    private val args: CodeInputArgs = run {
        val encodedJson = savedStateHandle.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")

        Moshi.Builder().build().adapter(CodeInputArgs::class.java).fromJson(Uri.decode(encodedJson)) as CodeInputArgs
    }

    @OptIn(SavedStateHandleSaveableApi::class)
    private var _code: String by savedStateHandle.saveable { mutableStateOf("") }
    /**
     * The flow keeps collecting for 5 seconds after the last subscriber leaves, so a
     * resubscription within that time reuses it. It starts as an empty string.
     */
    val codeState: StateFlow<String> = snapshotFlow { _code }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000L), "")

    fun onCodeChange(code: String) {
        _code = code
    }

    fun onCloseButtonClick() {
        dispatcher.sendEvent(NavigationAction.PopBackStackUpToAction("codeInputRoute/{argumentPlaceholder}", true))
    }

    /**
     * Leaves the whole scan graph and hands the typed code to the screen that opened the scanner,
     * as a scanned code would be.
     */
    fun onSubmitCode() {
        // The code is read at click time, and nothing checks that it is non-empty.
        dispatcher.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                "scanCodeGraph",
                true,
                NavigationAction.NavigationResultItem(BarcodeResult(_code, args.isFromScanButton), "ScanCodeNavigationResult"),
            )
        )
    }
}
