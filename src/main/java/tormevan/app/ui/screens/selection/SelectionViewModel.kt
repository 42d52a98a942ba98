package tormevan.app.ui.screens.selection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.onesignal.s1_2
import json.JsonCodec
import app.navigation.Navigator
import app.network.LocalizationFetcher
import com.squareup.moshi.Moshi

class SelectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val tracker: LocalizationFetcher,
    private val repository: Navigator
) : ViewModel() {

    val args: SelectionArgs =
        (savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"))
            .let { JsonCodec.decode(it) }
            .let { s1_2.d(Moshi.Builder(), SelectionArgs::class.java, it) as SelectionArgs }

}
