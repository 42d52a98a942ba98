package app.data.preferences

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import core.data.localization.LocalizationRepository
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tormevan.core.data.app.LocalizationResponse

/**
 * The app's preferences kept in a real DataStore file: the access token is saved and removed, a
 * change of language drops the localization timestamp, and the language sent for localization is
 * the stored language code, not the access token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppPreferencesRepositoryTest {

    private class Values(private val p: Preferences) : PreferenceValues {
        override fun getAccessToken() = p[AppPreferencesRepositoryBase.PreferenceKeys.accessToken]
        override fun getRefreshToken(): String? = null
        override fun getAccessTokenSavedAt() = p[AppPreferencesRepositoryBase.PreferenceKeys.accessTokenLastUpdateTimestamp]
        override fun getLocalizationTimestamp() = p[AppPreferencesRepositoryBase.PreferenceKeys.localizationLastUpdateTimestamp]
        override fun getUtcCalibratedAt() = p[AppPreferencesRepositoryBase.PreferenceKeys.utcTimeCalibrated]
        override fun isNeverAskAgainLocation() = p[AppPreferencesRepositoryBase.PreferenceKeys.neverAskAgainLocationPermission] ?: false
    }

    private class Repo : AppPreferencesRepositoryBase<Values>() {
        override fun mapPreferencesToState(preferences: Preferences) = Values(preferences)
        override suspend fun refreshLocalization(value: String) = setAppLanguageCode(value)
    }

    private class Localizations : LocalizationRepository<AppPreferencesRepositoryBase<*>>() {
        override suspend fun fetchLocalization(language: String) = LocalizationResponse("", emptyMap())
    }

    private fun repo() = Repo().apply {
        val dir = Files.createTempDirectory("prefs").toFile()
        dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
    }

    @Test
    fun accessTokenIsSavedAndRemoved() = runBlocking {
        val repo = repo()
        repo.setAccessToken("token-1")
        assertEquals("token-1", repo.observe().first().getAccessToken())
        repo.removeAccessToken()
        assertNull(repo.observe().first().getAccessToken())
        assertNull(repo.observe().first().getAccessTokenSavedAt())
    }

    @Test
    fun changingLanguageDropsLocalizationTimestamp() = runBlocking {
        val repo = repo()
        repo.setAppLanguageCode("DE")
        repo.setLastLocalizationUpdate("2026-01-01 00:00:00")
        repo.setAppLanguageCode("DE")
        assertEquals("2026-01-01 00:00:00", repo.observe().first().getLocalizationTimestamp())
        repo.setAppLanguageCode("EN")
        assertNull(repo.observe().first().getLocalizationTimestamp())
    }

    @Test
    fun localizationLanguageIsTheStoredLanguageCode() = runBlocking {
        val repo = repo()
        repo.setAccessToken("token-1")
        repo.setAppLanguageCode("DE")
        val localizations = Localizations().apply { source = repo }
        assertEquals("DE", LocalizationRepository.resolveLanguage(localizations))
    }
}
