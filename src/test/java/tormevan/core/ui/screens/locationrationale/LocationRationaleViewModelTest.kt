/*
 * Drives LocationRationaleViewModel with a fresh Navigator and an AppPreferencesRepositoryBase
 * subclass backed by a DataStore file in a new temp directory. The negative button sends a
 * PopBackStackUpToAction that carries false to home. setNeverAskAgainLocationPermission and
 * resetNeverAskAgainLocationPermission write the flag through the repository, and the model's
 * neverAskAgainLocationPermission flow shows it once collected. Collectors run on the model's
 * viewModelScope, which dispatches on the main thread, so tests pump Robolectric's main looper
 * through idleUntil before asserting.
 */
package tormevan.core.ui.screens.locationrationale

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.viewModelScope
import app.data.preferences.AppPreferencesRepositoryBase
import app.data.preferences.PreferenceValues
import app.navigation.NavigationAction
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The location rationale: a denied permission goes back to home as false, and once the system
 * prompt is blocked the screen knows it (the flag kept in the app's preferences) until a grant.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationRationaleViewModelTest {

    /**
     * Maps a raw Preferences snapshot to PreferenceValues. A missing never-ask flag reads as
     * false, and the refresh token is always null here.
     */
    private class Values(private val p: Preferences) : PreferenceValues {
        override fun getAccessToken() = p[AppPreferencesRepositoryBase.PreferenceKeys.accessToken]
        override fun getRefreshToken(): String? = null
        override fun getAccessTokenSavedAt() = p[AppPreferencesRepositoryBase.PreferenceKeys.accessTokenLastUpdateTimestamp]
        override fun getLocalizationTimestamp() = p[AppPreferencesRepositoryBase.PreferenceKeys.localizationLastUpdateTimestamp]
        override fun getUtcCalibratedAt() = p[AppPreferencesRepositoryBase.PreferenceKeys.utcTimeCalibrated]
        override fun isNeverAskAgainLocation() = p[AppPreferencesRepositoryBase.PreferenceKeys.neverAskAgainLocationPermission] ?: false
    }

    /**
     * Supplies the members the base repository leaves open; refreshLocalization only stores the
     * language code.
     */
    private class Repo : AppPreferencesRepositoryBase<Values>() {
        override fun mapPreferencesToState(preferences: Preferences) = Values(preferences)
        override suspend fun refreshLocalization(value: String) = setAppLanguageCode(value)
    }

    private val navigator = Navigator()
    /**
     * JUnit builds a new test instance per test, so each test gets its own temp directory and
     * starts with an empty preferences file.
     */
    private val repo = Repo().apply {
        val dir = Files.createTempDirectory("prefs").toFile()
        dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
    }
    /**
     * The localization provider throws if asked, so these tests pass only while the paths they
     * exercise never request the localization flow.
     */
    private val model = LocationRationaleViewModel(LocalizationFlowProvider { throw UnsupportedOperationException() }, repo, navigator)

    /**
     * Pumps the main looper every 20 ms until done() holds or ten seconds pass. A timeout does not
     * fail here, so the assertion that follows reports it.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aDeniedPermissionGoesBackToHomeAsNotGranted() {
        val events = mutableListOf<NavigationAction>()
        // Collecting on viewModelScope keeps the subscriber on the main looper that idleUntil
        // pumps.
        model.viewModelScope.launch { navigator.events.collect { events += it } }
        model.onNegativeButtonClick()
        idleUntil { events.isNotEmpty() }

        // single() fails if the button sent anything besides the one pop.
        val pop = events.single() as NavigationAction.PopBackStackUpToAction
        assertEquals("locationRationaleRoute", pop.route)
        // The value false goes to homeRoute under the LocationRationaleNavigationResult key.
        assertEquals(NavigationAction.NavigationResultItem(false, "LocationRationaleNavigationResult", "homeRoute"), pop.result)
    }

    @Test
    fun aBlockedPromptIsRemembered() {
        // A collector is started and the looper idled before reading; with nothing stored, the
        // value reads false.
        model.viewModelScope.launch { model.neverAskAgainLocationPermission.collect {} }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, model.neverAskAgainLocationPermission.value)

        model.setNeverAskAgainLocationPermission()
        idleUntil { model.neverAskAgainLocationPermission.value }
        assertEquals(true, model.neverAskAgainLocationPermission.value)
    }

    /** A grant (the permission state's reset) clears the blocked-prompt flag and leaves the rider signed in. */
    @Test
    fun aGrantClearsTheBlockedPromptAndKeepsTheRiderSignedIn() {
        // Both values are written straight through the repository before the model's flow is
        // collected, so the model finds them already stored.
        runBlocking {
            repo.setAccessToken("token-1")
            repo.setNeverAskAgainLocationPermission(true)
        }
        model.viewModelScope.launch { model.neverAskAgainLocationPermission.collect {} }
        idleUntil { model.neverAskAgainLocationPermission.value }

        model.resetNeverAskAgainLocationPermission()
        idleUntil { !model.neverAskAgainLocationPermission.value }
        assertEquals(false, model.neverAskAgainLocationPermission.value)
        // Reading the access token back shows that the reset changed only the never-ask flag.
        assertEquals("token-1", runBlocking { repo.observe().first().accessToken })
    }
}
