package tormevan.app.ui.screens.codescan

import androidx.lifecycle.SavedStateHandle
import core.ui.base.Container
import android.net.Uri
import androidx.lifecycle.viewModelScope
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.barcode2.BarcodeResult
import app.barcode2.PromoCodeScanResult
import androidx.navigation.navOptions
import app.navigation.NavigationAction
import app.ui.codeinput.FlagSetter
import app.navigation.Navigator
import app.ui.state.BaseStateViewModel
import tormevan.app.ui.screens.codeinput.CodeInputArgs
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


    val args: ScanCodeArgs = run {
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

    /** Set by the view model factory after construction. */
    lateinit var sessionRepository: Navigator

    /**
     * Turned off by the first code read, so the frames analysed after it are not reported again.
     */
    val scanEnabled = MutableStateFlow(true)

    /**
     * Keeps the title in the rider's language while the screen is started: the vehicle code's
     * title, or the QR code's title when a promo code is scanned.
     */
    suspend fun collectRouteEvents() {
        repository.localizationFlow().collect { localization ->
            reduce(null) { copy(title = localization.translate(if (args.isPromo) "scan.qr.code.title" else "scan.code.title")) }
        }
    }

    /** The title stays as last set when the screen stops. */
    fun onRouteCollectionCompleted() = Unit

    fun onFlashButtonClick() {
        reduce(null, FlashToggle)
    }

    fun onBackButtonClick() {
        sessionRepository.sendEvent(NavigationAction.PopBackStackUpToAction("scanCodeGraph", true))
    }

    fun onKeyboardButtonClick() {
        val json = Moshi.Builder().build().adapter(CodeInputArgs::class.java).toJson(CodeInputArgs(args.isFromScanButton))
        sessionRepository.sendEvent(
            NavigationAction.NavigateToAction(
                "codeInputRoute/{argumentPlaceholder}".replace(
                    "{argumentPlaceholder}",
                    Uri.encode(json.replace("%", "%25").replace("+", "%2B")),
                ),
                // The code sheet's own option (FlagSetter): a second press stacks no second sheet.
                navOptions(FlagSetter()),
            )
        )
    }

    /**
     * Leaves the scan graph and hands the code to the screen that opened the scanner (a promo code
     * in the promo mode); the format of the code does not matter here.
     */
    fun onQrCodeDetected(code: String, format: String) {
        if (!scanEnabled.value) return
        scanEnabled.value = false
        val result: java.io.Serializable = if (args.isPromo) PromoCodeScanResult(code, "SCAN") else BarcodeResult(code, args.isFromScanButton)
        sessionRepository.sendEvent(
            NavigationAction.PopBackStackUpToAction(
                "scanCodeGraph",
                true,
                NavigationAction.NavigationResultItem(result, "ScanCodeNavigationResult"),
            )
        )
    }
}
