package ratedialog

import androidx.datastore.preferences.core.edit
import tormevan.app.ui.screens.rateridegoogleplay.RateRideGooglePlayViewModel

/**
 * Records that the rate prompt was handled, in one persisted edit transaction.
 */
internal suspend fun RateRideGooglePlayViewModel.rateRidePositiveClick() {
    ratingsStore.dataStore.edit { preferences ->
        preferences.saveRatePrompt()
    }
}
