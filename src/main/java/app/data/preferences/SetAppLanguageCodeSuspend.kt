package app.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the app language code; when [clearLocalizationTimestamp] is set, the stored
 * localization update timestamp is removed first.
 */
class SetAppLanguageCodeSuspend(
    val languageCode: String,
    val clearLocalizationTimestamp: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Removal happens in the same edit as the new code, so both changes are applied together
        // or not at all.
        if (clearLocalizationTimestamp) {
            preferences.remove(AppPreferencesRepositoryBase.PreferenceKeys.localizationLastUpdateTimestamp)
        }
        // Always written, whether or not the timestamp was cleared.
        preferences[AppPreferencesRepositoryBase.PreferenceKeys.appLanguageCode] = languageCode
    }
}
