package tormevan.app.ui.screens.codescan

import androidx.lifecycle.SavedStateHandle
import core.ui.base.Container
import com.onesignal.s1_2
import app.json.n_2
import ec.b_2
import gc.i_2
import app.barcode.kb_2
import app.network.LocalizationFetcher
import pr.MutableStateFlow
import pr.StateFlow
import app.ui.state.BaseStateViewModel
import com.squareup.moshi.Moshi

class ScanCodeViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: LocalizationFetcher,
) : BaseStateViewModel<ScanCodeViewModel.ScanCodeViewState>() {

    data class ScanCodeViewState(
        val title: String = "",
        val isFlashOn: Boolean = false,
        val dialog: Any? = null,
    ) : Container.State


    private val args: ScanCodeArgs = run {
        // The screen cannot start without its encoded arguments, so a missing key throws at
        // construction.
        val encodedJson = savedStateHandle.b<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")

        s1_2.d(Moshi.Builder(), ScanCodeArgs::class.java, n_2.f(encodedJson)) as ScanCodeArgs
    }

    override val viewState = Container(kb_2.o(this), ScanCodeViewState())

    /**
     * Flash state is kept apart from the view state and only exposed read-only through flashOn.
     */
    private val flashOnState: MutableStateFlow<Boolean> = i_2.a(false)
    val flashOn: StateFlow<Boolean> = b_2.i(flashOnState)
}
