/*
 * Turns location-settings results into system resolution dialogs by launching the result's
 * IntentSender through the given launcher; the outcome arrives in whatever callback that launcher
 * was registered with.
 */
package tormevan.app.ui.screens.home.taxi

import android.content.IntentSender
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import kotlinx.coroutines.flow.FlowCollector

internal class IntentSenderCollector(
    private val launcher: ActivityResultLauncher<IntentSenderRequest>,
) : FlowCollector<TaxiHomeViewModel.LocationSettingsResult> {
    override suspend fun emit(value: TaxiHomeViewModel.LocationSettingsResult) {
        // Every other result kind is ignored here, so only this case ever starts an activity.
        if (value is TaxiHomeViewModel.LocationSettingsResult.LocationSettingsPendingIntentCenterUser) {
            val sender: IntentSender = value.pendingIntent.intentSender
            launcher.launch(IntentSenderRequest.Builder(sender).build())
        }
    }
}
