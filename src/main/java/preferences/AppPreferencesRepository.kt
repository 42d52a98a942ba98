/*
 * Turns stored DataStore preferences into AppPreferences snapshots and adds the rider's fleet id
 * under a key of its own. mapPreferencesToState builds each snapshot and appPreferences streams
 * them through the base's observe(). setFleetId writes through the same dataStore that
 * mapPreferencesToState reads back, and a language refresh is stored through setAppLanguageCode.
 */
package preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.data.preferences.AppPreferencesRepositoryBase
import app.data.preferences.AppPreferencesRepositoryBase.PreferenceKeys
import java.util.Locale
import kotlinx.coroutines.flow.Flow

/**
 * The app's preferences repository: the DataStore-backed base with the rider's snapshot type.
 * Its dataStore is set by the dependency graph right after construction.
 */
class AppPreferencesRepository : AppPreferencesRepositoryBase<AppPreferences>() {

    /**
     * Missing flags read as false and a missing fleet id as -1. An absent or empty language code
     * falls back to deviceLanguage, so a German device with nothing stored yields "DE".
     */
    override fun mapPreferencesToState(preferences: Preferences) = AppPreferences(
        accessToken = preferences[PreferenceKeys.accessToken],
        accessTokenSavedAt = preferences[PreferenceKeys.accessTokenLastUpdateTimestamp],
        localizationTimestamp = preferences[PreferenceKeys.localizationLastUpdateTimestamp],
        utcCalibratedAt = preferences[PreferenceKeys.utcTimeCalibrated],
        neverAskAgainLocation = preferences[PreferenceKeys.neverAskAgainLocationPermission] ?: false,
        language = preferences[PreferenceKeys.appLanguageCode].takeUnless { it.isNullOrEmpty() }
            ?: deviceLanguage(),
        fleetId = preferences[fleetIdKey] ?: -1,
        neverAskAgainPostNotificationPermission = preferences[PreferenceKeys.neverAskAgainPostNotificationPermission] ?: false,
    )

    override suspend fun refreshLocalization(value: String) = setAppLanguageCode(value)

    fun appPreferences(): Flow<AppPreferences> = observe()

    suspend fun setFleetId(fleetId: Int) {
        dataStore.edit { it[fleetIdKey] = fleetId }
    }

    private companion object {
        /**
         * This key is not in the base's PreferenceKeys, so mapPreferencesToState and setFleetId
         * must share it.
         */
        val fleetIdKey = intPreferencesKey(name = "USER_FLEET_ID")

        /** The same default LocalizationRepository derives: the two-letter device language, else EN. */
        fun deviceLanguage(): String =
            Locale.getDefault().language.takeIf { it.length == 2 }?.uppercase(Locale.ROOT) ?: "EN"
    }
}
