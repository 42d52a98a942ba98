/*
 * Each test starts RiderApiStandIn, points rider.api.url at it, and records every action the
 * shared Navigator emits through a collector on the main dispatcher. dialog() builds a
 * DeleteCardViewModel over a UserRepositoryImpl with fresh preferences and a signed-in Retrofit.
 * ApiClientHolder gets the same navigator, so errors also end up as navigation actions in sent.
 */
package deletecard

import analytics.Analytics
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.ui.screens.deletecard.DeleteCardViewModel
import user.repository.UserRepositoryImpl
import user.repository.UserService

/**
 * The delete card dialog's confirm button through its view model and UserRepositoryImpl against
 * the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeleteCardJobTest {

    private val navigator = Navigator()
    private val sent = mutableListOf<NavigationAction>()
    private var job: Job? = null
    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }

    @Before
    fun start() {
        // Reset comes before start, and the property is set before any client is built, so each
        // test sees a fresh server at its own address.
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        System.setProperty("rider.api.url", RiderApiStandIn.baseUrl())
        job = CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
    }

    @After
    fun stop() {
        job?.cancel()
        RiderApiStandIn.stop()
    }

    private fun dialog(): DeleteCardViewModel {
        // Each call gets its own temporary directory, so the view model's preferences start empty.
        val dir = Files.createTempDirectory("prefs").toFile()
        val preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        val repository = UserRepositoryImpl(
            RuntimeEnvironment.getApplication(), StandInSession.signedInRetrofit().create(UserService::class.java),
            preferences, Analytics.getInstance(), Moshi.Builder().build(), navigator, Dispatchers.IO,
        )
        return DeleteCardViewModel(localization, navigator, repository, ApiClientHolder(navigator))
    }

    @Test
    fun confirmingDeletesTheCardAndClosesTheDialog() {
        val model = dialog()
        model.onPositiveButtonClick()
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        // The whole list is compared: the confirm must send exactly one action, which closes the
        // dialog route inclusively.
        assertEquals(listOf(NavigationAction.PopBackStackUpToAction("deleteCardRoute", true)), sent)
        // The loading flag is still true after the dialog closes; the test expects it not to be
        // reset.
        assertTrue(model.loading.value)
    }

    @Test
    fun withNoCardLeftTheServersMessageIsShown() {
        val model = dialog()
        model.onPositiveButtonClick()
        // The first confirm removes the card and closes the dialog, which is the first action.
        StandInSession.awaitOnMain { sent.size == 1 }
        model.onPositiveButtonClick()
        // The second confirm finds no card and sends two more actions; only the third, the error
        // route, is checked.
        StandInSession.awaitOnMain { sent.size == 3 }
        val error = sent[2] as NavigationAction.NavigateToAction
        assertTrue(error.route.startsWith("apiErrorRoute/"))
        // The route carries the message URL-encoded, so it is decoded before searching.
        assertTrue(java.net.URLDecoder.decode(error.route, "UTF-8").contains("There is no card to remove"))
    }
}
