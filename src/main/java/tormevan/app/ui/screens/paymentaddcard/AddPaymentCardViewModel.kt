package tormevan.app.ui.screens.paymentaddcard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import arguments.decodeArgument
import com.onesignal.s1_2
import com.squareup.moshi.Moshi
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.network.LocalizationFetcher

class AddPaymentCardViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: LocalizationFetcher,
    private val navigator: Navigator,
) : ViewModel() {

    private val args: AddPaymentCardArgs

    init {
        // Navigation must pass the encoded arguments under this key; without them construction
        // throws.
        val argsJson = savedStateHandle.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")
        val decodedArgs = decodeArgument(argsJson)
        args = s1_2.d(Moshi.Builder(), AddPaymentCardArgs::class.java, decodedArgs) as AddPaymentCardArgs
    }

    fun openPaymentCardRoute() {
        navigator.sendEvent(
            event = NavigationAction.PopBackStackUpToAction(
                route = args.onDismissPopUpTo ?: "addPaymentCardRoute/{argumentPlaceholder}",
                inclusive = true
            )
        )
    }
}
