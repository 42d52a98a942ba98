/*
 * Records in the ratings DataStore that the app was rated by setting IS_APP_RATED to true inside
 * one edit transaction.
 */
package ratedialog

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import base.ApiCache
import tormevan.app.ui.screens.rateridegoogleplay.RateRideGooglePlayViewModel

internal suspend fun RateRideGooglePlayViewModel.rateRidePositiveClick() {
    ratingsStore.dataStore.edit { preferences ->
        preferences.saveRatePrompt()
    }
}

private fun MutablePreferences.saveRatePrompt() {
    // The flag is only ever set to true here.
    this[ApiCache.IS_APP_RATED] = true
}
