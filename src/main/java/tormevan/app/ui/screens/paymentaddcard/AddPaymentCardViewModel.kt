/*
 * Reads this screen's arguments from saved state once, at construction, and uses them to leave the
 * screen by popping the back stack. The string under argumentPlaceholder goes through
 * decodeArgument, then Moshi parses it into AddPaymentCardArgs.
 */
package tormevan.app.ui.screens.paymentaddcard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import arguments.decodeArgument
import com.squareup.moshi.Moshi
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider

class AddPaymentCardViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: LocalizationFlowProvider,
    val navigator: Navigator,
) : ViewModel() {

    val args: AddPaymentCardArgs

    init {
        // A missing key throws from init, so the ViewModel cannot be built without arguments.
        val argsJson = savedStateHandle.get<String>("argumentPlaceholder")
            ?: throw Throwable("argumentPlaceholder not set")
        val decodedArgs = decodeArgument(argsJson)
        // If fromJson returns null, the cast throws.
        args = Moshi.Builder().build().adapter(AddPaymentCardArgs::class.java).fromJson(decodedArgs) as AddPaymentCardArgs
    }

    fun openPaymentCardRoute() {
        navigator.sendEvent(
            action = NavigationAction.PopBackStackUpToAction(
                route = args.onDismissPopUpTo ?: "addPaymentCardRoute/{argumentPlaceholder}",
                inclusive = true
            )
        )
    }
}
