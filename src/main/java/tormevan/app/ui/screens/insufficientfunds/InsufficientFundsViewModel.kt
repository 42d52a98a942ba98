package tormevan.app.ui.screens.insufficientfunds

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.onesignal.s1_2
import com.squareup.moshi.Moshi
import json.ArgumentCodec
import app.navigation.Navigator
import app.network.LocalizationFetcher

class InsufficientFundsViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: LocalizationFetcher,
    private val navigator: Navigator
) : ViewModel() {

    /**
     * Decoding happens at construction, so a bad or missing argument makes the view model fail at
     * once.
     */
    private val args: InsufficientFundsArgs = savedStateHandle
        .get<String>("argumentPlaceholder")
        .let { it ?: throw Throwable("argumentPlaceholder not set") }
        .let(ArgumentCodec::decode)
        .let { s1_2.d(Moshi.Builder(), InsufficientFundsArgs::class.java, it) as InsufficientFundsArgs }

}
