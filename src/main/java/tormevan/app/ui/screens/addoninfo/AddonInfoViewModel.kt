/*
 * Backs the addon info screen. It decodes the screen arguments from the navigation argument and
 * keeps the addon's checked state across recreation. It reports check changes to the home route
 * and pops itself off the back stack when closed.
 */
package tormevan.app.ui.screens.addoninfo

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.saveable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import com.squareup.moshi.Moshi
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider

class AddonInfoViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: LocalizationFlowProvider,
    private val dispatcher: Navigator,
) : ViewModel() {

    // The navigation argument carries the encoded JSON of the screen arguments.
    val args: AddonInfoArgs =
        when (val args = savedStateHandle.get<String>("argumentPlaceholder")) {
            is String -> Moshi.Builder().build().adapter(AddonInfoArgs::class.java).fromJson( Uri.decode(args)) as AddonInfoArgs
            else -> throw Throwable("argumentPlaceholder not set")
        }

    /**
     * Declared after args because its first value reads args.selected. A value restored from the
     * SavedStateHandle wins over the argument.
     */
    private var _selected by savedStateHandle.saveable { mutableStateOf(args.selected) }

    /**
     * Reads false until a collector starts and snapshotFlow emits; it then mirrors _selected, and
     * its upstream stays alive for 5 s after the last collector leaves.
     */
    val selected: StateFlow<Boolean> = snapshotFlow { _selected }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    fun onCloseButtonClick() {
        // The route is passed as the registered pattern, with the placeholder still in braces.
        dispatcher.sendEvent(NavigationAction.PopBackStackUpToAction("addonInfoRoute/{argumentPlaceholder}", true))
    }

    /**
     * Shows the new state and hands the addon's id to home, which toggles it among the chosen addons.
     */
    fun onAddonCheckChange(checked: Boolean) {
        // Writing the snapshot state makes selected emit the new value.
        _selected = checked
        dispatcher.setResult(args.addon.id, "AddonInfoNavigationCheckChangeResult", "homeRoute")
    }
}
