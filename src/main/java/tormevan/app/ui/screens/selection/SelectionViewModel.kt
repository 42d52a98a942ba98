/*
 * Exposes the selection screen's arguments, parsed once at construction from the encoded JSON
 * string stored under the key "argumentPlaceholder".
 */
package tormevan.app.ui.screens.selection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import arguments.decodeArgument
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import com.squareup.moshi.Moshi

class SelectionViewModel(
    savedStateHandle: SavedStateHandle,
    val tracker: LocalizationFlowProvider,
    val repository: Navigator
) : ViewModel() {

    /**
     * A missing key throws while the view model is being built. The string goes through
     * decodeArgument before Moshi parses it.
     */
    val args: SelectionArgs =
        (savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"))
            .let { decodeArgument(it) }
            .let { Moshi.Builder().build().adapter(SelectionArgs::class.java).fromJson(it) as SelectionArgs }

}
