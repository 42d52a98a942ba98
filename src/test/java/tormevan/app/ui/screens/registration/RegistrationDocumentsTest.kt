/*
 * Builds a fresh server, a client stack on a DataStore in a temp directory and a
 * UserRepositoryImpl before each test, all sharing one navigator whose events are gathered into
 * sent on the main dispatcher. Each test drives RegistrationViewModel or IdVerificationGuard and
 * polls with waitUntil, which moves the main looper forward in 50 ms steps so main-dispatcher work
 * and delays can run. register first gets a phone token through the SMS request and verification
 * calls, since startRegistration takes that token. It then consumes the homeGraph event, so each
 * test sees only the events it causes itself.
 */
package tormevan.app.ui.screens.registration

import analytics.Analytics
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.network.AppApi
import app.network.RideContext
import app.usecases.IdVerificationGuard
import auth.AuthClient
import auth.TokenStore
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.ApiClient
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.RiderApiStandIn
import user.repository.UserRepositoryImpl
import user.repository.UserService

/**
 * A new rider registers through the registration view model against the API stand-in, with or
 * without the ID pictures from scan ID; the verification guard then lets a verified rider on and
 * sends one whom the settings asked for ID pictures and who sent none to the in-progress dialog.
 * The terms link under the form opens the settings' terms page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RegistrationDocumentsTest {

    private val moshi = Moshi.Builder().build()
    private val navigator = Navigator()
    private val sent = mutableListOf<NavigationAction>()
    /**
     * Collector jobs, cancelled in stop so none outlives its test.
     */
    private val jobs = mutableListOf<Job>()
    private lateinit var repository: UserRepositoryImpl
    private lateinit var retrofit: Retrofit

    @Before
    fun start() {
        // Done first, before the server and the repositories are built.
        OneSignal.initWithContext(RuntimeEnvironment.getApplication(), "00000000-0000-0000-0000-000000000000")
        RiderApiStandIn.start(0)
        // Published as a system property for code that reads rider.api.url; the Retrofit below
        // takes baseUrl directly.
        System.setProperty("rider.api.url", RiderApiStandIn.baseUrl())
        val preferences = AppPreferencesRepository().apply {
            // A new temp directory each test, so preferences and tokens from one test do not carry
            // into the next.
            val dir = Files.createTempDirectory("prefs").toFile()
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        // TokenStore, AuthClient and ApiClient all take the one preferences instance, so they
        // share one DataStore file.
        val client = ApiClient(AuthClient(TokenStore(preferences), preferences, OkHttpClient()), preferences, moshi)
        // Uses ApiClient's httpClient rather than a plain OkHttpClient, so UserService calls go
        // through the client stack built above.
        retrofit = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl()).client(client.httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        repository = UserRepositoryImpl(
            RuntimeEnvironment.getApplication(), retrofit.create(UserService::class.java), preferences,
            Analytics.getInstance(), moshi, navigator, Dispatchers.IO,
        )
        // Kept in jobs so stop cancels it.
        jobs += CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
    }

    @After
    fun stop() {
        jobs.forEach { it.cancel() }
        RiderApiStandIn.stop()
        // Reset after the stop, so the next test starts from the reset state of RiderApiStandIn.
        RiderApiStandIn.reset()
    }

    /**
     * Polls condition, moving the main looper's clock by 50 ms and sleeping 10 ms each round; it
     * throws IllegalStateException with "timed out" after 10 s.
     */
    private fun waitUntil(condition: () -> Boolean) {
        // A wall-clock deadline, since idleFor moves only the looper's clock, not real time.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The real sleep lets work on Dispatchers.IO progress; idleFor alone runs only the
            // paused main looper.
            Thread.sleep(10)
        }
    }

    /**
     * A new model each call; its navigator is set to the shared one so its events reach sent.
     */
    private fun newModel(): RegistrationViewModel {
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        return RegistrationViewModel(
            SavedStateHandle(), localization, Analytics.getInstance(), ApiClientHolder(navigator), repository,
            RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO },
        ).also { it.navigator = navigator }
    }

    /** Registers a new rider whose number was confirmed by SMS, with [documents] as the scanned ID pictures. */
    private fun register(number: String, documents: List<File>) {
        val model = newModel()
        model.onNameChange("New Rider")
        model.onEmailChange("new@example.com")
        // The pictures go straight into uploadState; an empty list stands for a rider who sent
        // none.
        model.uploadState.value = documents
        // Blocks until the phone token exists, since startRegistration needs it. The code comes
        // from issuedCode for +385 followed by the number, the country code passed to requestSms.
        val token = runBlocking {
            val requested = repository.requestSms("385", number, false)
            repository.verifySmsCode(RiderApiStandIn.issuedCode("+385$number"), requested.phoneToken!!).phoneToken
        }
        // token!! fails the test if verification returned no token.
        model.startRegistration(token!!)
        waitUntil { sent.isNotEmpty() }
        // removeAt(0) consumes the homeGraph event, so the callers' single() checks see only later
        // events.
        assertEquals("homeGraph", (sent.removeAt(0) as NavigationAction.NavigateToAction).route)
    }

    @Test
    fun termsLinkOpensTheTermsPageOfTheSettings() {
        val model = newModel()
        // A collector keeps the state flow subscribed while the test waits on it; the job is in
        // jobs so stop cancels it.
        jobs += CoroutineScope(Dispatchers.Main).launch { model.observeState().collect {} }
        // A non-empty termsLink shows the settings have loaded; clicking before that would open
        // nothing.
        waitUntil { model.observeState().value.termsLink.isNotEmpty() }
        model.onTermsLinkClick()
        waitUntil { sent.isNotEmpty() }
        val route = (sent.single() as NavigationAction.NavigateToAction).route
        // The route carries its target as URI-encoded JSON, so it is decoded before the link is
        // searched for; the route is the failure message.
        assertTrue(route, Uri.decode(route).contains("\"link\":\"https://app.service.example/terms\""))
    }

    @Test
    fun riderWithScannedIdIsLetOn() {
        // A real 64x40 JPEG file, so the registration sends image bytes.
        val picture = File.createTempFile("idcard", ".jpg").apply {
            outputStream().use { Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        register("917001111", listOf(picture))
        // userFlow is read right after register; !! fails if no user was loaded.
        assertTrue(repository.userFlow.value!!.isVerified)
        var ran = false
        // For a verified rider the guard runs the block at once, so ran is checked without
        // waiting.
        IdVerificationGuard(navigator, repository).requireIdVerification { ran = true }
        assertTrue(ran)
    }

    @Test
    fun riderWithoutIdGoesToTheInProgressDialog() {
        // Set before register, so the settings ask for ID pictures.
        RiderApiStandIn.setDocumentsRequired(true)
        register("917001112", emptyList())
        var ran = false
        IdVerificationGuard(navigator, repository).requireIdVerification { ran = true }
        // register already consumed homeGraph, so the only event left is the guard's.
        waitUntil { sent.isNotEmpty() }
        assertEquals("idVerificationInProgressRoute", (sent.single() as NavigationAction.NavigateToAction).route)
        // The block must not run for a rider sent to the dialog.
        assertTrue(!ran)
    }
}
