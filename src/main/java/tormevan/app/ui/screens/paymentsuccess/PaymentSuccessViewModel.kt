package tormevan.app.ui.screens.paymentsuccess

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import codec.ArgsCodec
import com.onesignal.s1_2
import com.squareup.moshi.Moshi
import app.navigation.Navigator
import app.network.LocalizationFetcher

/**
 * Reads its arguments once, at construction, from the saved navigation state.
 */
class PaymentSuccessViewModel(savedStateHandle: SavedStateHandle, private val repository: LocalizationFetcher, private val tracker: Navigator) : ViewModel() {
    val args: PaymentSuccessArgs
    init {
        // Missing arguments are a hard failure rather than a default, since the screen cannot
        // render without them.
        val encodedArgs = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        args = s1_2.d(Moshi.Builder(), PaymentSuccessArgs::class.java, ArgsCodec.decode(encodedArgs)) as PaymentSuccessArgs
    }
}
