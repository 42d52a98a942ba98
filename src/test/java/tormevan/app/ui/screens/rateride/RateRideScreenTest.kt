/*
 * Renders RateRideScreen in a Robolectric ComponentActivity over a view model built from real
 * repositories that call RiderApiStandIn. It then taps the card whose child text is the localized
 * invite.friends string and expects one navigation, to the share-promo-code route. The saved-state
 * argument sets controlFlow to SHARING along with the ride's price and payment, and RideContext
 * loads the settings that decide which card shows. The server is reset and started before any
 * client is built and is stopped after each test. The navigator's collector is launched before the
 * screen exists, so no event is missed.
 */
package tormevan.app.ui.screens.rateride

import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import account.DeleteAccountUseCase
import analytics.Analytics
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.network.AppApi
import app.network.RideContext
import app.taxi.TaxiApi
import app.taxi.TaxiRepository
import app.theme2.AppTheme
import app.vehicle.model.VehicleApi
import app.vehicle.model.VehicleRepository
import base.ApiCache
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.After
import preferences.AppPreferencesRepository
import user.domain.UserRepository
import user.repository.UserRepositoryImpl
import user.repository.UserService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.RiderApiStandIn
import subscription.StandInSession

/** The rate ride screen, as the rider's settings from the stand-in shape it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RateRideScreenTest {

    /**
     * Runs after each test, a failed one too, so the server is not left running into the next
     * test.
     */
    @After
    fun stop() {
        RiderApiStandIn.stop()
    }

    @Test
    fun theInviteOfferedByTheSettingsOpensThePromoCodeSharing() {
        // Clears the state of RiderApiStandIn left by earlier tests before it starts.
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        val retrofit = StandInSession.signedInRetrofit()
        val navigator = Navigator()
        val sent = mutableListOf<NavigationAction>()
        // Launched before the screen is composed, so the tap's navigation lands in sent.
        CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
        // scope is set to Dispatchers.IO, so the settings requests run off the main thread that
        // the test drives.
        val settings = RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO }
        val localization = object : LocalizationFlowProvider {
            // The card is found by this exact text, so the invite.friends key must map to it.
            override fun localizationFlow() = MutableStateFlow(Localization(mapOf("invite.friends" to "Invite friends")))
        }
        val app = RuntimeEnvironment.getApplication()
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        val moshi = Moshi.Builder().build()
        // The same Moshi instance and the IO dispatcher go to every repository built below.
        val users = UserRepositoryImpl(
            app, retrofit.create(UserService::class.java), AppPreferencesRepository(), Analytics.getInstance(), moshi, navigator, Dispatchers.IO,
        )
        // The screen's arguments are JSON under the argumentPlaceholder key, URI-encoded with
        // Uri.encode, the same form the other screen tests here use.
        val model = RateRideViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode("""{"totalPaid":"3.75","paymentInfo":"Visa","rideId":1,"controlFlow":"SHARING"}"""))),
            settings, localization, VehicleRepository(retrofit.create(VehicleApi::class.java), users, Analytics.getInstance(), logout, Dispatchers.IO, moshi),
            TaxiRepository(retrofit.create(TaxiApi::class.java), logout, moshi, Dispatchers.IO),
            ApiCache(app, OkHttpClient()), ApiClientHolder(navigator), Analytics.getInstance(),
        )
        // The navigator is assigned after construction, so it is also of the sessionRepository
        // type the model expects.
        model.sessionRepository = navigator
        // Done before the activity is built and composed, as in the other screen tests here.
        StandInSession.resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme.ThemeContent { RateRideScreen(model) } }

        // The card only appears once the settings and the localization are in, so this waits for
        // it instead of a fixed time.
        StandInSession.awaitOnMain { invite(activity) != null }
        // The card takes taps from 300 ms after the app's clock starts (its click throttle).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Invokes the node's click action through semantics, not a simulated touch; the !! fail
        // the test if the node has no action.
        invite(activity)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The collector runs on Dispatchers.Main, so the event arrives only as the main looper is
        // run.
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        // single() fails if the tap sent more than one navigation.
        assertEquals("sharePromoCodeRoute", (sent.single() as NavigationAction.NavigateToAction).route)
    }

    /** The clickable card that shows the invite's text. */
    private fun invite(activity: ComponentActivity): SemanticsNode? = StandInSession.semanticsNodes(activity).firstOrNull { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.children.any { child -> child.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Invite friends" } == true }
    }
}
