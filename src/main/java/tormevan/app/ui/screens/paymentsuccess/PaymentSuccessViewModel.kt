/*
 * Reads a string under "argumentPlaceholder" from the saved state, passes it through
 * decodeArgument, and parses the result with Moshi into PaymentSuccessArgs. If the entry is
 * missing, construction throws.
 */
package tormevan.app.ui.screens.paymentsuccess

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import arguments.decodeArgument
import com.squareup.moshi.Moshi
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider

class PaymentSuccessViewModel(savedStateHandle: SavedStateHandle, val repository: LocalizationFlowProvider, val tracker: Navigator) : ViewModel() {
    val args: PaymentSuccessArgs
    init {
        val encodedArgs = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        // A new Moshi instance is built for each view model.
        args = Moshi.Builder().build().adapter(PaymentSuccessArgs::class.java).fromJson(decodeArgument(encodedArgs)) as PaymentSuccessArgs
    }
}
