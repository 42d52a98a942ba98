/*
 * Runs sign-up and then logout on a real UserRepositoryImpl against RiderApiStandIn. An SMS
 * request, verification with the code the server issued, registration and a user fetch leave a
 * loaded user and a stored access token. LogoutViewModel's button must then send exactly one
 * LogoutAction on the Navigator and leave both the user flow and the stored token null. The
 * ApiClient, the AuthClient and TokenStore inside it, and the repository all share the one
 * temp-directory preferences repository that the test checks.
 */
package tormevan.core.ui.screens.logout

import analytics.Analytics
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.navigation.NavigationAction
import app.navigation.Navigator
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.ApiClient
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/** The logout prompt on the real UserRepositoryImpl, signed in against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LogoutViewModelTest {

    /**
     * Stops and resets the server after the test, so state it built up (the registered rider) is
     * not left for later tests.
     */
    @After
    fun stop() {
        RiderApiStandIn.stop()
        RiderApiStandIn.reset()
    }

    @Test
    fun confirmingLogoutClearsTheSession() {
        OneSignal.initWithContext(RuntimeEnvironment.getApplication(), "00000000-0000-0000-0000-000000000000")
        RiderApiStandIn.start(0)
        // Points the rider.api.url system property at the running server, for any code that reads
        // its endpoint from there.
        System.setProperty("rider.api.url", RiderApiStandIn.baseUrl())
        val moshi = Moshi.Builder().build()
        val navigator = Navigator()
        val preferences = AppPreferencesRepository().apply {
            val dir = Files.createTempDirectory("prefs").toFile()
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        val client = ApiClient(AuthClient(TokenStore(preferences), preferences, OkHttpClient()), preferences, moshi)
        // Retrofit reuses the ApiClient's httpClient, so UserService calls go through the same
        // OkHttp client built over the auth pieces.
        val api = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl()).client(client.httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(UserService::class.java)
        val repository = UserRepositoryImpl(
            RuntimeEnvironment.getApplication(), api, preferences, Analytics.getInstance(), moshi, navigator, Dispatchers.IO,
        )
        runBlocking {
            val requested = repository.requestSms("385", "917000888", false)
            // issuedCode is asked for the full number: country code 385 joined to 917000888 gives
            // +385917000888.
            val verified = repository.verifySmsCode(RiderApiStandIn.issuedCode("+385917000888"), requested.phoneToken!!)
            repository.register("leaving@example.com", "Leaving Rider", emptyList(), null, verified.phoneToken)
            repository.getUser()
        }
        // Both checks establish the signed-in state that the logout must undo.
        assertNotNull(repository.userFlow.value)
        assertNotNull(runBlocking { preferences.observe().first().accessToken })

        val sent = mutableListOf<NavigationAction>()
        // The collector runs on the main dispatcher, which the loop below drives by idling the
        // main looper.
        val job = CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        LogoutViewModel(localization, navigator, repository).onLogoutButtonClick()
        // Pumps the main looper in 50 ms steps until something is sent or ten seconds pass. On
        // timeout the equality check below fails with an empty list.
        val deadline = System.currentTimeMillis() + 10_000
        while (sent.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        job.cancel()
        // Exactly one action must be sent, and it must be LogoutAction.
        assertEquals(listOf(NavigationAction.LogoutAction), sent)
        assertNull(repository.userFlow.value)
        assertNull(runBlocking { preferences.observe().first().accessToken })
    }
}
