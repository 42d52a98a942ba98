package base

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import app.data.preferences.AppPreferencesRepositoryBase
import app.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient
import profile.UserProfile

/**
 * The stored user profile, kept in the app's preferences DataStore (the graph's own instance, so
 * the language and fleet the rider chose are read where the preferences repository writes them;
 * without the graph, a store of its own). The screens read it under the names their code uses; a
 * push writes the screen it opens and a deep link the vehicle.
 */
class ApiCache(context: Context, val client: OkHttpClient) {

    val dataStore: DataStore<Preferences> by lazy {
        ((context.applicationContext as? GeneratedComponentManagerHolder)?.generatedComponent() as? AppComponent)
            ?.preferencesDataStore?.get()
            ?: PreferenceDataStoreFactory.create(produceFile = { context.preferencesDataStoreFile("user_profile") })
    }

    fun userProfile(): Flow<UserProfile> = dataStore.data.map { it.toUserProfile() }

    fun userProfiles(): Flow<UserProfile> = userProfile()

    fun userProfileFlow(): Flow<UserProfile> = userProfile()

    fun profileFlow(): Flow<UserProfile> = userProfile()

    fun observeProfile(): Flow<UserProfile> = userProfile()

    fun observeUserProfile(): Flow<UserProfile> = userProfile()

    /** The profile as the loyalty screen reads it: level is the loyalty level last shown. */
    val state: Flow<UserProfile> get() = userProfile()

    suspend fun setLevel(level: Int) {
        dataStore.edit { it[LEVEL] = level }
    }

    /** Keeps the screen route a push named; the home screen opens it. */
    suspend fun openScreen(route: String) {
        dataStore.edit { it[DEEP_LINK_SCREEN] = route }
    }

    companion object {
        val USER_ID = intPreferencesKey("USER_ID")
        val NAME = stringPreferencesKey("USER_NAME")
        val LANGUAGE = AppPreferencesRepositoryBase.PreferenceKeys.appLanguageCode
        val SUB_ACCOUNT_ID = intPreferencesKey("SUB_ACCOUNT_ID")
        val FLEET_ID = intPreferencesKey("USER_FLEET_ID")
        val CAMERA_ENABLED = booleanPreferencesKey("CAMERA_ENABLED")
        val NEVER_ASK_AGAIN_CAMERA = booleanPreferencesKey("NEVER_ASK_AGAIN_CAMERA")
        val DEEP_LINK_SCREEN = stringPreferencesKey("DEEP_LINK_SCREEN")
        val DEEP_LINK_NR = stringPreferencesKey("DEEP_LINK_NR")
        val LEVEL = intPreferencesKey("USER_LOYALTY_LEVEL")
        val IS_APP_RATED = booleanPreferencesKey("IS_APP_RATED")

        fun Preferences.toUserProfile() = UserProfile(
            userId = this[USER_ID],
            name = this[NAME] ?: "",
            language = this[LANGUAGE] ?: "",
            // The language screen preselects the language code it reads as the profile's country.
            country = this[LANGUAGE] ?: "",
            subAccountId = this[SUB_ACCOUNT_ID],
            userFleetId = this[FLEET_ID],
            cameraEnabled = this[CAMERA_ENABLED] ?: true,
            neverAskAgainCamera = this[NEVER_ASK_AGAIN_CAMERA] ?: false,
            deepLinkScreen = this[DEEP_LINK_SCREEN] ?: "",
            deepLinkNr = this[DEEP_LINK_NR] ?: "",
            level = this[LEVEL],
            isAppRated = this[IS_APP_RATED] ?: false,
        )
    }
}
