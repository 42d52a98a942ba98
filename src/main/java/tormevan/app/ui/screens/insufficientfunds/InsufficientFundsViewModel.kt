package tormevan.app.ui.screens.insufficientfunds

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import android.net.Uri
import com.squareup.moshi.Moshi
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider

class InsufficientFundsViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: LocalizationFlowProvider,
    private val navigator: Navigator
) : ViewModel() {

    /**
     * Decoding happens at construction, so a bad or missing argument makes the view model fail at
     * once.
     */
    private val args: InsufficientFundsArgs = savedStateHandle
        .get<String>("argumentPlaceholder")
        .let { it ?: throw Throwable("argumentPlaceholder not set") }
        .let(Uri::decode)
        .let { Moshi.Builder().build().adapter(InsufficientFundsArgs::class.java).fromJson(it) as InsufficientFundsArgs }

}
