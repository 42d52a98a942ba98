/*
 * Keeps applying each non-null settings value to the profile state until the calling coroutine is
 * cancelled.
 */
package tormevan.app.ui.screens.profile

import kotlinx.coroutines.flow.filterNotNull

class ObserveSettingsCoroutine(private val model: ProfileViewModel) {

    suspend operator fun invoke() {
        model.settingsStore.getSettingsState().filterNotNull().collect(SettingsCollector(model))
    }
}
