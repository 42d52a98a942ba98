package time

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import preferences.AppPreferences
import preferences.AppPreferencesRepository

/**
 * The rider's stored profile as the screens read it: the app preferences snapshot (the app
 * language, the calibrated time) and the loyalty level the rider was last shown.
 */
class Clock(private val preferences: AppPreferencesRepository) {

    fun userProfile(): Flow<AppPreferences> = preferences.appPreferences()

    /** The loyalty level id last shown to the rider, or null before any was shown. */
    val state: Flow<LevelState>
        get() = preferences.dataStore.data.map { LevelState(it[levelKey]) }

    suspend fun setLevel(level: Int) {
        preferences.dataStore.edit { it[levelKey] = level }
    }

    data class LevelState(val level: Int?)

    private companion object {
        val levelKey = intPreferencesKey(name = "USER_LOYALTY_LEVEL")
    }
}
