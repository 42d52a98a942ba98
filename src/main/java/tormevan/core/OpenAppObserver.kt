/*
 * Each time the owner reaches STARTED, this waits until the stored preferences report a non-empty
 * localization timestamp, then reads the first LanguageItem from the localization source. If that
 * item is flagged as default, it sends the navigator a route to the mandatory update dialog
 * carrying the item's key. Every other lifecycle callback does nothing.
 */
package tormevan.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dialogs.MandatoryUpdateDestination
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import core.data.localization.LocalizationSourceProvider
import app.navigation.Navigator
import app.data.preferences.PreferencesRepository
import core.data.localization.LanguageItem
import tormevan.core.ui.screens.mandatoryupdate.MandatoryUpdateDialogArgs

class OpenAppObserver(
    private val appStatus: PreferencesRepository,
    private val configRepository: LocalizationSourceProvider,
    private val navigator: Navigator,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            // repeatOnLifecycle cancels this block when the owner falls below STARTED and runs it
            // again on the next start, so the dialog can be sent once per start.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // first suspends until a preferences value with a non-empty timestamp arrives; the
                // following let discards that value and uses it only to order the language lookup
                // after it.
                appStatus.observe()
                    .first { pr -> pr.localizationTimestamp.isNotEmpty() }
                    .let { configRepository.getSource().flow.filterIsInstance<LanguageItem>().first() }
                    .takeIf { value -> value.isDefault }
                    ?.let { navigator.sendEvent(MandatoryUpdateDestination.createRoute(MandatoryUpdateDialogArgs(it.key))) }
            }
        }
    }

    /**
     * The remaining overrides do nothing; all of this observer's work is launched from onCreate.
     */
    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onStart(owner: LifecycleOwner) = Unit

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) = Unit
}
