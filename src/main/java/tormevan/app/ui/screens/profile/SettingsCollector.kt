/*
 * Turns each emitted settings value into a RiderSettingsUpdate reduction, so only the
 * marketing-checkbox flag changes.
 */
package tormevan.app.ui.screens.profile

import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.data.app.RiderSettings

class SettingsCollector(
    private val model: ProfileViewModel
) : FlowCollector<RiderSettings> {

    override suspend fun emit(value: RiderSettings) {
        model.reduce(null, RiderSettingsUpdate(value))
    }
}
