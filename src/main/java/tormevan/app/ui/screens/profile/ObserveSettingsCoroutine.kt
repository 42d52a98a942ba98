package tormevan.app.ui.screens.profile

/**
 * Suspends for as long as settingsFlow keeps emitting, feeding each value to SettingsCollector.
 */
class ObserveSettingsCoroutine(private val model: ProfileViewModel) {

    suspend operator fun invoke() {
        model.settingsStore.settingsFlow().collect(SettingsCollector(model))
    }
}
