/*
 * Runs SharePromoCodeViewModel against RiderApiStandIn, which is reset and started before each
 * test and stopped after it. The first test reads the signed-in rider through UserRepositoryImpl
 * and waits for the model's state to show the same referral code. It then triggers the SMS share
 * and checks the ACTION_SENDTO intent the navigator receives, whose body is built from the
 * localized format. The second test sets up the Facebook SDK by hand and checks that
 * ShowShareDialogLambda starts FacebookActivity. Work is launched on Dispatchers.Main and polled
 * with StandInSession.awaitOnMain.
 */
package tormevan.app.ui.screens.sahrepromocode

import analytics.Analytics
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import java.nio.file.Files
import android.content.Intent
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.network.AppApi
import app.network.RideContext
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.activity.ComponentActivity
import com.facebook.FacebookActivity
import com.facebook.internal.FacebookInitProvider
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
import user.repository.UserRepositoryImpl
import user.repository.UserService

/**
 * Share promo code against the rider-API stand-in: the signed-in rider's own code is shown and
 * goes out in the text message the share opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharePromoCodeJobTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own navigator. The
     * repository is given this navigator, and so is the model through sessionRepository.
     */
    private val navigator = Navigator()

    @Before
    fun start() {
        // Reset comes before start, so anything left in RiderApiStandIn by an earlier test is
        // cleared first.
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        // OneSignal is initialised with the test application before any repository or model is
        // built.
        OneSignal.initWithContext(RuntimeEnvironment.getApplication(), "00000000-0000-0000-0000-000000000000")
    }

    @After
    fun stop() {
        RiderApiStandIn.stop()
    }

    @Test
    fun theRidersPromoCodeIsShownAndSharedByMessage() {
        // The same Retrofit instance serves both UserService and AppApi below.
        val retrofit = StandInSession.signedInRetrofit()
        val users = UserRepositoryImpl(
            RuntimeEnvironment.getApplication(), retrofit.create(UserService::class.java),
            AppPreferencesRepository().apply {
                // Each repository gets a new temporary directory, so its preferences file starts
                // empty and no two DataStores share one file.
                val dir = Files.createTempDirectory("prefs").toFile()
                dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
            },
            Analytics.getInstance(), Moshi.Builder().build(), navigator, Dispatchers.IO,
        )
        // The expected code comes straight from the repository, independent of the view model.
        val code = runBlocking { users.getUser() }.referralCode
        val strings = object : LocalizationFlowProvider {
            // The format has two %s slots. The assertion below expects the first to read "Rider"
            // and the second to be the code.
            override fun localizationFlow() = MutableStateFlow(Localization(mapOf("share.sms" to "%s invites you, code %s")))
        }
        val model = SharePromoCodeViewModel(strings, Analytics.getInstance(), users, RideContext(retrofit.create(AppApi::class.java)))
        // Set before the collectors start, so the SMS share's navigation event reaches this
        // navigator.
        model.sessionRepository = navigator
        val sent = mutableListOf<NavigationAction>()
        // The first job keeps the model's state collected, as a screen would. The second records
        // every navigation event in sent. Both jobs are cancelled at the end of the test.
        val jobs = listOf(
            CoroutineScope(Dispatchers.Main).launch { model.container.state.collect {} },
            CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } },
        )
        // Polls until the state holds a non-empty code. The assertTrue below also guards against
        // two empty codes matching each other.
        StandInSession.awaitOnMain { model.container.state.value.referralCode.isNotEmpty() }
        assertEquals(code, model.container.state.value.referralCode)
        assertTrue(code.isNotEmpty())

        // The click runs in its own coroutine on Main; awaitOnMain then waits for the event it
        // sends.
        CoroutineScope(Dispatchers.Main).launch { model.onShareBySmsClick() }
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        // single() fails if more than one event arrived. The intent is only built here, by calling
        // the provider with the application context.
        val intent = (sent.single() as NavigationAction.StartActivityAction).intentProvider(RuntimeEnvironment.getApplication())
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        // The sms_body extra must hold the format filled with "Rider" and the rider's code.
        assertEquals("Rider invites you, code $code", intent.getStringExtra("sms_body"))
        jobs.forEach { it.cancel() }
    }

    @Test
    fun sharingToFacebookOpensItsShareDialog() {
        // Android creates the manifest's content providers as the process starts; Robolectric
        // makes none of its own, so the test creates the Facebook SDK's, which sets the SDK up.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "qickscooters.app.FacebookInitProvider")
        // Android grants the manifest's normal permissions (internet) at install; Robolectric does not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET)
        // Built the same way as in the first test, with its own temporary preferences directory.
        val users = UserRepositoryImpl(
            RuntimeEnvironment.getApplication(), StandInSession.signedInRetrofit().create(UserService::class.java),
            AppPreferencesRepository().apply {
                val dir = Files.createTempDirectory("prefs").toFile()
                dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
            },
            Analytics.getInstance(), Moshi.Builder().build(), navigator, Dispatchers.IO,
        )
        // The rider is loaded before the model is built; the returned user is not needed here.
        runBlocking { users.getUser() }
        val strings = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        val model = SharePromoCodeViewModel(strings, Analytics.getInstance(), users, RideContext(StandInSession.signedInRetrofit().create(AppApi::class.java)))
        // setup() takes the activity through its lifecycle to resumed, so it can start other
        // activities.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var shown = false
        // shown turns true only after invoke returns, so the wait below covers the whole share
        // call.
        CoroutineScope(Dispatchers.Main).launch { ShowShareDialogLambda(model, activity).invoke(); shown = true }
        StandInSession.awaitOnMain { shown }
        // nextStartedActivity gives the intent the activity asked to start. Its component must be
        // FacebookActivity.
        assertEquals(FacebookActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.finish()
    }
}

