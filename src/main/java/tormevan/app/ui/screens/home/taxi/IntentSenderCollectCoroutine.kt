/*
 * Collects the view model's location-settings events only while the lifecycle is at least STARTED,
 * restarting collection when it returns there, and hands each event to an IntentSenderCollector
 * that owns the launcher.
 */
package tormevan.app.ui.screens.home.taxi

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

private class IntentSenderCollectCoroutine(
    private val model: TaxiHomeViewModel,
    private val lifecycle: Lifecycle,
    private val launcher: ActivityResultLauncher<IntentSenderRequest>,
) {
    suspend fun execute() {
        model.locationSettingsEvents.flowWithLifecycle(lifecycle).collect(IntentSenderCollector(launcher = launcher))
    }
}
