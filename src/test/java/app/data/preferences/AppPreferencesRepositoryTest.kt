/*
 * Runs the preferences repository base on a real DataStore file through a small subclass, whose
 * state is a Values view over the raw Preferences snapshot. Setters write to the file, and
 * observe().first() reads a single snapshot back. The localization tests add a
 * LocalizationRepository whose fetcher records each requested language and returns fixed texts.
 * Those texts go into an in-memory store that emits like a table. Each test builds its own
 * repository through repo(), so no preferences carry over between tests.
 */
package app.data.preferences

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import core.data.localization.LocalizationItem
import core.data.localization.LocalizationRepository
import core.data.localization.LocalizationStore
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
 * the stored language code, not the access token; the texts fetched in it are saved and shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppPreferencesRepositoryTest {

    /**
     * Reads each key straight from the snapshot, so an absent key gives null. The refresh token is
     * always null here, and the never-ask-again flag falls back to false.
     */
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
        /**
         * Only delegates to setAppLanguageCode with the value it is given.
         */
        override suspend fun refreshLocalization(value: String) = setAppLanguageCode(value)
    }

    private class Localizations : LocalizationRepository<AppPreferencesRepositoryBase<*>>() {
        val languages = mutableListOf<String>()
        override suspend fun fetchLocalization(language: String): LocalizationResponse {
            // Logs every requested language so a test can check how many fetches ran and in which
            // language. The response is the same whatever the language.
            languages += language
            return LocalizationResponse("2026-01-01 00:00:00", mapOf("wallet.title" to "Wallet"))
        }
    }

    /** Keeps the rows in memory and re-emits them on every write, as the database table would. */
    private class MemoryStore : LocalizationStore {
        val rows = MutableStateFlow<List<LocalizationItem>>(emptyList())
        override fun getLocalizationFlow(): Flow<List<LocalizationItem>> = rows
        override suspend fun saveLocalizations(list: List<LocalizationItem>) {
            // Merges by key, and the incoming item wins on a duplicate. For example, rows {a:1}
            // saved with {a:2, b:3} become {a:2, b:3}. A new list equal to the old one does not
            // re-emit, because a StateFlow skips equal values.
            rows.value = (rows.value.associateBy { it.key } + list.associateBy { it.key }).values.toList()
        }
        override suspend fun saveLocalizationsDefault(list: ArrayList<LocalizationItem>) =
            LocalizationStore.LocalizationStorePersistence.persistLocalizations(this, list)
        override suspend fun deleteAll() {
            rows.value = emptyList()
        }
    }

    private fun repo() = Repo().apply {
        // Each repository gets a new temporary directory, so no two DataStores in the run share a
        // file and every test starts empty.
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
        // Removing the token also clears the time it was saved.
        assertNull(repo.observe().first().getAccessTokenSavedAt())
    }

    @Test
    fun changingLanguageDropsLocalizationTimestamp() = runBlocking {
        val repo = repo()
        repo.setAppLanguageCode("DE")
        repo.setLastLocalizationUpdate("2026-01-01 00:00:00")
        // Setting the same code again must keep the timestamp; only a different code drops it.
        repo.setAppLanguageCode("DE")
        assertEquals("2026-01-01 00:00:00", repo.observe().first().getLocalizationTimestamp())
        repo.setAppLanguageCode("EN")
        assertNull(repo.observe().first().getLocalizationTimestamp())
    }

    @Test
    fun localizationLanguageIsTheStoredLanguageCode() = runBlocking {
        val repo = repo()
        // The token is stored first so that reading the token in place of the language code would
        // return "token-1" instead of "DE".
        repo.setAccessToken("token-1")
        repo.setAppLanguageCode("DE")
        val localizations = Localizations().apply { source = repo }
        assertEquals("DE", LocalizationRepository.resolveLanguage(localizations))
    }

    @Test
    fun localizationIsFetchedInTheStoredLanguageAndSaved() = runBlocking {
        val repo = repo()
        repo.setAccessToken("token-1")
        repo.setAppLanguageCode("DE")
        val localizations = Localizations().apply {
            source = repo
            store = MemoryStore()
            // The fetch and the save run on the IO dispatcher.
            scope = Dispatchers.IO
        }
        val shown = withTimeout(20_000) {
            // Skips the store's first, empty emission. The timeout stops the test if no texts ever
            // arrive.
            localizations.localizationFlow().first { it.localization.isNotEmpty() }
        }
        assertEquals("Wallet", shown.translate("wallet.title"))
        // A key with no saved text translates to the key itself.
        assertEquals("no.such.key", shown.translate("no.such.key"))
        assertEquals(listOf("DE"), localizations.languages)
        // The date is recorded just after the texts are saved. A DataStore collection that starts
        // while that write is in flight can keep the old snapshot (a race in DataStore 1.1.1), so
        // each check reads the preferences afresh.
        val saved = withTimeout(20_000) {
            // Polls every 20 ms until the timestamp is written, and gives up at the 20 s timeout.
            while (repo.observe().first().getLocalizationTimestamp() == null) delay(20)
            repo.observe().first()
        }
        assertEquals("2026-01-01 00:00:00", saved.getLocalizationTimestamp())
    }
}
