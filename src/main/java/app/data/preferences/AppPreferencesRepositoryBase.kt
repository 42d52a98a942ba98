/*
 * Keeps app preferences in a DataStore and exposes them as values mapped by the subclass. Reads go
 * from dataStore.data through PreferencesErrorHandler into MappedPreferencesFlow, which calls
 * mapPreferencesToState once per emitted snapshot. Writes call dataStore.edit with a transform
 * object that asEdit casts to a suspend MutablePreferences lambda. dataStore must be assigned
 * before observe is first called or any setter runs, because the lazy flow and every edit read it.
 */
package app.data.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * Base repository for app preferences kept in a [DataStore]; the stored preferences are exposed
 * as values mapped by [mapPreferencesToState].
 */
abstract class AppPreferencesRepositoryBase<AP : PreferenceValues> :
    PreferencesRepository {
    /**
     * Assigned from outside before use; reading it earlier throws
     * UninitializedPropertyAccessException. The lazy preferencesFlow keeps the data flow of
     * whichever instance is set when it is first accessed.
     */
    lateinit var dataStore: DataStore<Preferences>

    /**
     * Built once, so every observe() call returns the same flow object. Each collection of it
     * starts a fresh collection of dataStore.data.
     */
    private val preferencesFlow by lazy {
        MappedPreferencesFlow(
            upstream = dataStore.data.catch(PreferencesErrorHandler()),
            repository = this
        )
    }

    /**
     * Runs for every snapshot the flow emits, including the empty preferences emitted after an
     * IOException, so it must handle the case where every key is missing.
     */
    abstract fun mapPreferencesToState(preferences: Preferences): AP

    /**
     * Flow of the mapped preferences. An [java.io.IOException] while reading emits empty preferences.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observe(): Flow<AP> = preferencesFlow as Flow<AP>

    /**
     * Drops the access token together with the time it was saved.
     */
    override suspend fun removeAccessToken() {
        // Like the other setters, this builds the transform with null as its last constructor
        // argument and passes it through asEdit before DataStore runs it.
        dataStore.edit(transform = RemoveAccessTokenContinuation(null).asEdit())
    }

    suspend fun setAccessToken(token: String) {
        dataStore.edit(transform = SaveAccessTokenContinuation(token, null).asEdit())
    }

    suspend fun setLastLocalizationUpdate(timestamp: String) {
        dataStore.edit(transform = SetLastLocalizationUpdateContinuation(timestamp, null).asEdit())
    }

    suspend fun setAppLanguageCode(languageCode: String) {
        // Takes a single snapshot of the stored values. If no language code is stored yet, the
        // lookup gives null and any new code counts as changed. For example, stored "en" and new
        // "de" give languageChanged true.
        val currentPreferences = dataStore.data.first()
        // Compares the new language code against the stored one; a change makes the edit remove
        // the localization timestamp.
        val languageChanged = languageCode != currentPreferences[PreferenceKeys.appLanguageCode]
        // SetAppLanguageCodeSuspend is already typed as a suspend MutablePreferences lambda, so it
        // needs no asEdit cast.
        dataStore.edit(transform = SetAppLanguageCodeSuspend(languageCode, languageChanged))
    }

    /**
     * Only declared here for subclasses to implement; no member of this class calls it.
     */
    abstract suspend fun refreshLocalization(value: String)

    /**
     * Both values go to one transform inside a single edit call.
     */
    override suspend fun calibrateUtcTime(utcTime: Long, elapsedMillis: Long) {
        dataStore.edit(
            transform = SetUtcTimeCalibratedContinuation(
                utcTime,
                elapsedMillis,
                null,
            ).asEdit(),
        )
    }

    /**
     * Defaults to true; resetNeverAskAgainLocationPermission calls it with false.
     */
    suspend fun setNeverAskAgainLocationPermission(neverAskAgain: Boolean = true) {
        dataStore.edit(transform = SetNeverAskAgainLocationContinuation(neverAskAgain, null).asEdit())
    }

    override suspend fun resetNeverAskAgainLocationPermission() = setNeverAskAgainLocationPermission(false)

    suspend fun setNeverAskAgainPostNotificationPermission(neverAskAgain: Boolean = true) {
        dataStore.edit(transform = SetNeverAskAgainPostNotificationContinuation(neverAskAgain, null).asEdit())
    }

    /**
     * This no-argument override builds the same transform as calling
     * setNeverAskAgainLocationPermission(true).
     */
    override suspend fun setNeverAskAgainLocationPermission() {
        dataStore.edit(transform = SetNeverAskAgainLocationContinuation(true, null).asEdit())
    }

    /** The edit blocks are suspend lambdas written in Java; this gives them their Kotlin type. */
    @Suppress("UNCHECKED_CAST")
    private fun Any.asEdit() = this as suspend (MutablePreferences) -> Unit

    object PreferenceKeys {
        @JvmField val neverAskAgainLocationPermission = booleanPreferencesKey(name = "NEVER_ASK_AGAIN_LOCATION_PERMISSION")
        @JvmField val accessToken = stringPreferencesKey(name = "ACCESS_TOKEN")
        @JvmField val accessTokenLastUpdateTimestamp = longPreferencesKey(name = "ACCESS_TOKEN_LAST_UPDATE_TIMESTAMP")
        @JvmField val appLanguageCode = stringPreferencesKey(name = "APP_LANGUAGE_CODE")
        /**
         * Stored as a string, unlike the long keys used for the access token time and the UTC
         * calibration.
         */
        @JvmField val localizationLastUpdateTimestamp = stringPreferencesKey(name = "LOCALIZATION_LAST_UPDATE_TIMESTAMP")
        @JvmField val utcTimeCalibrated = longPreferencesKey(name = "utcTimeCalibrated")
        @JvmField val utcTimeCalibratedElapsedMillisSinceBoot = longPreferencesKey(name = "utcTimeCalibratedElapsedMillisSinceBoot")
        @JvmField val neverAskAgainPostNotificationPermission = booleanPreferencesKey(name = "neverAskAgainPostNotificationPermission")
    }
}
