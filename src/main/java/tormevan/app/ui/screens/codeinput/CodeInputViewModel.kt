package tormevan.app.ui.screens.codeinput

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.onesignal.s1_2
import app.json.n_2
import ec.b_2
import g6.g_2
import app.barcode.kb_2
import app.navigation.Navigator
import app.network.LocalizationFetcher
import pr.SharingStarted
import pr.StateFlow
import com.squareup.moshi.Moshi

class CodeInputViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: LocalizationFetcher,
    private val dispatcher: Navigator,
) : ViewModel() {

    private val args: CodeInputArgs = run {
        // A missing argument is a navigation error, so construction fails instead of using
        // defaults.
        val encodedJson = savedStateHandle.b<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")

        s1_2.d(Moshi.Builder(), CodeInputArgs::class.java, n_2.f(encodedJson)) as CodeInputArgs
    }

    /**
     * Backed by the saved state handle, so typed text survives process death.
     */
    private var _code: String by g_2.a(savedStateHandle) { kb_2.s("") }
    /**
     * Keeps the flow shared for five seconds after the last collector leaves, covering
     * configuration changes without restarting.
     */
    val codeState: StateFlow<String> = b_2.G(
        kb_2.A { _code },
        kb_2.o(this),
        SharingStarted.Companion.a(5_000L, 2), "")
}
