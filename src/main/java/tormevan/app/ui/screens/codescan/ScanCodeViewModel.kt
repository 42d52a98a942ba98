package tormevan.app.ui.screens.codescan

import androidx.lifecycle.SavedStateHandle
import core.ui.base.Container
import android.net.Uri
import androidx.lifecycle.viewModelScope
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.ui.state.BaseStateViewModel
import com.squareup.moshi.Moshi

class ScanCodeViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: LocalizationFlowProvider,
) : BaseStateViewModel<ScanCodeViewModel.ScanCodeViewState>() {

    data class ScanCodeViewState(
        val title: String = "",
        val isFlashOn: Boolean = false,
        val dialog: Any? = null,
    ) : Container.State


    private val args: ScanCodeArgs = run {
        // The screen cannot start without its encoded arguments, so a missing key throws at
        // construction.
        val encodedJson = savedStateHandle.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")

        Moshi.Builder().build().adapter(ScanCodeArgs::class.java).fromJson(Uri.decode(encodedJson)) as ScanCodeArgs
    }

    override val container = Container(viewModelScope, ScanCodeViewState())

    /**
     * Flash state is kept apart from the view state and only exposed read-only through flashOn.
     */
    private val flashOnState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val flashOn: StateFlow<Boolean> = flashOnState.asStateFlow()
}
