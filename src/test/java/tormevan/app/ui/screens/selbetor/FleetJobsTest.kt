package tormevan.app.ui.screens.selbetor

import analytics.Analytics
import app.theme2.AppTheme
import app.ui.fleetjoin.JoinFleetContent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import java.io.File
import java.net.URLDecoder
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import preferences.AppPreferencesRepository
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.data.user.JoinPrivateFleetResponseSuccess
import tormevan.app.ui.screens.fleetjoin.JoinFleetViewModel
import user.repository.UserRepositoryImpl
import user.repository.UserService

/**
 * Private fleets against the API stand-in (its fleet 7 joins with the code CAMPUS7): joining by
 * code through the join dialog's view model (without a server, the no-internet dialog), and choosing
 * a fleet from the rider's list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FleetJobsTest {

    /**
     * JUnit makes a new instance for each test, so the navigator, sent and jobs start fresh every
     * time.
     */
    private val navigator = Navigator()
    private val sent = mutableListOf<NavigationAction>()
    /**
     * Every collector a test launches goes in here, so stop() can cancel them all.
     */
    private val jobs = mutableListOf<Job>()
    /**
     * An empty Localization shared by every model in this class.
     */
    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }
    /**
     * Set in signIn. The last test hands the same preferences to SelectFleetViewModel, so the
     * model and the repository read one store.
     */
    private lateinit var preferences: AppPreferencesRepository
    private lateinit var repository: UserRepositoryImpl

    @Before
    fun signIn() {
        OneSignal.initWithContext(RuntimeEnvironment.getApplication(), "00000000-0000-0000-0000-000000000000")
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        // A new directory per test, so the DataStore file starts empty and two tests never share
        // one file.
        val dir = Files.createTempDirectory("prefs").toFile()
        preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        repository = UserRepositoryImpl(
            RuntimeEnvironment.getApplication(), StandInSession.signedInRetrofit().create(UserService::class.java),
            preferences, Analytics.getInstance(), Moshi.Builder().build(), navigator, Dispatchers.IO,
        )
        // fleetNames reads userFlow.value with !!, so it needs the rider loaded here before any
        // test reads it.
        runBlocking { repository.getUser() }
        jobs += CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
    }

    @After
    fun stop() {
        jobs.forEach { it.cancel() }
        RiderApiStandIn.stop()
    }

    /**
     * Names in the order of the rider's fleet list; the assertions expect a joined fleet to follow
     * City fleet.
     */
    private fun fleetNames() = repository.userFlow.value!!.fleets.map { it.name }

    /** The join fleet dialog's view model, its state collected as its screen does. */
    private fun joinFleet() = JoinFleetViewModel(SavedStateHandle(), localization, navigator, ApiClientHolder(navigator), repository)
        .also { model -> jobs += CoroutineScope(Dispatchers.Main).launch { model.uiState.collect {} } }

    @Test
    fun aWrongCodeShowsItsErrorAndTheRightOneJoinsTheFleet() {
        val model = joinFleet()

        // The wait below makes sure the new text is in state before the press, so the press sends
        // "NOPE".
        model.onAccessCodeChange("NOPE")
        StandInSession.awaitOnMain { model.uiState.value.text == "NOPE" }
        model.onPositiveButtonClick()
        // A wrong code leaves the loading flag false and the fleet list unchanged.
        StandInSession.awaitOnMain { model.uiState.value.isError }
        assertEquals("The access code is not valid", model.uiState.value.error)
        assertFalse(model.isLoading.value)
        assertEquals(listOf("City fleet"), fleetNames())

        // Changing the text clears the error, which the wait checks before the second press.
        model.onAccessCodeChange("CAMPUS7")
        StandInSession.awaitOnMain { !model.uiState.value.isError }
        model.onPositiveButtonClick()
        // A successful join navigates to a dialog whose route carries its message URL-encoded. The
        // route is decoded before the message is searched.
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        val dialog = sent.single() as NavigationAction.NavigateToAction
        assertTrue(URLDecoder.decode(dialog.route, "UTF-8").contains("You joined Campus fleet"))
        // The joined fleet now follows City fleet in the rider's list.
        assertEquals(listOf("City fleet", "Campus fleet"), fleetNames())
    }

    @Test
    fun theJoinDialogsJoinButtonJoinsTheFleetBesideItsCancelButton() {
        val model = joinFleet()
        model.onAccessCodeChange("CAMPUS7")
        StandInSession.awaitOnMain { model.uiState.value.text == "CAMPUS7" }
        // Frames come only as the clock moves: the join button's spinner loops.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        try {
            screen.get().setContent { AppTheme.ThemeContent { JoinFleetContent(model) } }
            // Moves the clock 50 ms at a time until the cancel button is there, up to 100 steps,
            // or 5 seconds of looper time. The assertion then fails if it never appeared.
            repeat(100) { if (StandInSession.dialogNode("prompt_cancel") == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
            assertTrue(StandInSession.dialogNode("prompt_cancel") != null)
            // Clicks the join button, found by its text key, through its semantics click action.
            StandInSession.dialogNode("fleet.join")!!.config[SemanticsActions.OnClick].action!!.invoke()
            StandInSession.awaitOnMain { sent.isNotEmpty() }
            assertEquals(listOf("City fleet", "Campus fleet"), fleetNames())
        } finally {
            // The button's spinner runs on after the join, until the route closes the dialog: the
            // screen goes, so none of its frames runs on in the tests after.
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun joiningWithoutAServerEndsTheLoadingInTheNoInternetDialog() {
        val model = joinFleet()
        model.onAccessCodeChange("CAMPUS7")
        StandInSession.awaitOnMain { model.uiState.value.text == "CAMPUS7" }
        RiderApiStandIn.stop()
        model.onPositiveButtonClick()
        // Waits for both the event and the end of loading, since the loading flag must be false
        // when the route is checked.
        StandInSession.awaitOnMain { sent.isNotEmpty() && !model.isLoading.value }
        assertEquals("noInternetRoute", (sent.single() as NavigationAction.NavigateToAction).route)
        // The failed join leaves the rider with only City fleet.
        assertEquals(listOf("City fleet"), fleetNames())
    }

    @Test
    fun choosingAFleetFromTheListStoresIt() {
        val joined = runBlocking { repository.joinPrivateFleet("CAMPUS7").first() } as JoinPrivateFleetResponseSuccess
        // Stores the fleets the join returned, so the model sees two fleets.
        runBlocking { repository.setFleets(joined.fleets!!) }
        val model = SelectFleetViewModel(preferences, repository, localization)
        model.sessionRepository = navigator
        jobs += CoroutineScope(Dispatchers.Main).launch { model.observeState().collect {} }
        // The fleets and the stored fleet id reach the state in separate emissions.
        StandInSession.awaitOnMain { model.observeState().value.let { it.fleets.size == 2 && it.userFleetId == 1 } }

        // Choosing fleet 7 must change both the state and the stored id that the repository reads
        // back.
        model.onFleetClicked(7)
        StandInSession.awaitOnMain { model.observeState().value.userFleetId == 7 }
        assertEquals(7, runBlocking { repository.getUserFleetId() })
    }
}
