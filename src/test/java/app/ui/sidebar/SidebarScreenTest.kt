/*
 * Drives the home screen's sidebar in a Robolectric activity against RiderApiStandIn, for a rider
 * registered there with a document part in the sign-up form. The server is reset and started
 * before every test. A rider is then registered, and UserRepositoryImpl, RideContext and
 * SidebarViewModel are wired around a Retrofit that sends that rider's bearer token. show()
 * composes SidebarScreen inside AtomScaffold. node() walks from the window's views to the Compose
 * root and searches its semantics tree for a text, so tests can find entries and invoke their
 * click actions directly. Navigation is observed by collecting the shared Navigator's events on
 * the main dispatcher, and stop() cancels those collectors before the server stops.
 */
package app.ui.sidebar

import analytics.Analytics
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.network.AppApi
import app.network.RideContext
import app.theme.AtomScaffold
import app.theme2.AnimatedBrandColors
import app.usecases.IdVerificationGuard
import base.ApiCache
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
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.ui.screens.sidebar.SidebarViewModel
import user.repository.UserRepositoryImpl
import user.repository.UserService

/**
 * The home screen's sidebar (SidebarScreen with its view model) against the rider-API stand-in,
 * for a rider who signed up with an ID document: it shows the rider's balance and its entries
 * navigate; loyalty and subscriptions are offered in the sharing mode only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SidebarScreenTest {

    /**
     * Read on each access, so it is always the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * One Navigator is shared by the user repository, the view model and IdVerificationGuard, so
     * the routes the tests collect from it are the ones the sidebar emits.
     */
    private val navigator = Navigator()
    /**
     * Collectors launched on Dispatchers.Main never finish on their own; each is added here so
     * stop() can cancel it.
     */
    private val jobs = mutableListOf<Job>()
    private lateinit var model: SidebarViewModel
    private lateinit var users: UserRepositoryImpl

    @Before
    fun start() {
        StandInSession.resumeComposeDispatcher()
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        System.setProperty("rider.api.url", RiderApiStandIn.baseUrl())
        OneSignal.initWithContext(app, "00000000-0000-0000-0000-000000000000")
        // Must come after the server is started, because sign-up calls the server at its base URL.
        val retrofit = signUpWithDocument()
        // A fresh temporary directory per test keeps preferences written by UserRepositoryImpl
        // from carrying over into the next test.
        val dir = Files.createTempDirectory("prefs").toFile()
        val preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        users = UserRepositoryImpl(app, retrofit.create(UserService::class.java), preferences, Analytics.getInstance(), Moshi.Builder().build(), navigator, Dispatchers.IO)
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        val settings = RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO }
        // The same users repository and navigator go both into the view model and into
        // IdVerificationGuard.
        model = SidebarViewModel(ApiCache(app, OkHttpClient()), localization, settings, users, navigator, IdVerificationGuard(navigator, users))
    }

    @After
    fun stop() {
        // Collectors are cancelled first, so none of them is still running while the server shuts
        // down.
        jobs.forEach { it.cancel() }
        RiderApiStandIn.stop()
    }

    /** A rider whose sign-up carried an ID document (verified), calling the stand-in with their token. */
    private fun signUpWithDocument(): Retrofit {
        val moshi = Moshi.Builder().build()
        val api = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(UserService::class.java)
        // Gives each run its own number so a registration does not meet an earlier one; for a
        // non-negative nanoTime, a remainder of 234 gives the national number 915551234.
        val national = "91555" + (1000 + System.nanoTime() % 9000)
        val token = runBlocking {
            // Sign-up runs in three steps: request a code, exchange the issued code for a phone
            // token, then register with a multipart form whose token authorises later calls.
            val requested = api.requestPhoneCode("385", national, "en", "REGISTRATION", "device-1", "ANDROID", "15", "")
            // The code is looked up by the full number, "+385" plus the national part, which
            // matches the country code sent to requestPhoneCode.
            val phoneToken = api.verifyPhoneCode(RiderApiStandIn.issuedCode("+385$national"), requested.phoneToken!!, "en", "device-1", "").phoneToken
            api.register(
                MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("email", "ana@example.com")
                    .addFormDataPart("name", "Ana Rider").addFormDataPart("phone_token", phoneToken).addFormDataPart("language", "en")
                    .addFormDataPart("document", "id.jpg", byteArrayOf(1, 2, 3).toRequestBody()).build(),
            ).token
        }
        // Every request made through the returned Retrofit carries this rider's bearer token, so
        // every service created from it acts as this rider.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        return Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl()).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    }

    /**
     * Advances the main looper's clock by 50 ms and runs whatever tasks fall due in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** The sidebar in [appMode], as the home screen's drawer shows it; [onNavigated] closes the drawer. */
    private fun show(appMode: String, onNavigated: () -> Unit = {}): View {
        val brand = AnimatedBrandColors(
            Color(0xFF21C378), Color.White, Color(0xFF333333), Color(0xFF212121), Color(0xFF21C378),
            Color.White, Color(0xFF343635), Color.White, Color(0xFF21C378),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AtomScaffold(colors = brand) { SidebarScreen(model, onNavigated, appMode) } }
        idle()
        // The decor view is returned so node() can search from the top of the window.
        return activity.window.decorView
    }

    /** The merged semantics node showing [text], the one its click goes to. */
    private fun node(view: View, text: String): SemanticsNode? {
        // Depth-first over the view tree, returning the first view that is a RootForTest, which is
        // the Compose host.
        fun root(v: View): RootForTest? =
            v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Pre-order search: returns the first node whose Text list has an entry exactly equal to
        // text, or null when none has.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n else n.children.firstNotNullOfOrNull(::find)
        // The !! throws if the window holds no Compose content.
        return find(root(view)!!.semanticsOwner.rootSemanticsNode)
    }

    @Test
    fun theSidebarShowsTheBalanceAndItsEntriesNavigate() {
        // The home screen loads the rider before the drawer opens.
        runBlocking {
            // The promo code is added before the user is fetched, so the fetched user already
            // reflects it.
            users.addPromoCode("WELCOME5", "TYPED")
            users.getUser()
        }
        val routes = mutableListOf<String>()
        // Every event is cast to NavigateToAction, so a different kind of navigation action would
        // make this collector throw.
        jobs += CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { routes += (it as NavigationAction.NavigateToAction).route } }
        var closed = 0
        val view = show("SHARING") { closed++ }
        // The loyalty entry is taken as the sign that the screen has loaded the rider's settings.
        StandInSession.awaitOnMain { node(view, "menu.loyalty") != null }
        assertNotNull(node(view, "€5.00"))

        val entries = listOf("menu.wallet", "menu.ride.history", "menu.profile", "menu.support", "menu.subscription", "menu.loyalty")
        for (entry in entries) {
            // Calls the entry's OnClick action directly rather than simulating a touch; the !!
            // fails if the entry is missing or has no click action.
            node(view, entry)!!.config[SemanticsActions.OnClick].action!!.invoke()
            idle()
        }
        // Waits because the routes are collected on the main dispatcher and arrive only as the
        // looper runs.
        StandInSession.awaitOnMain { routes.size == entries.size }
        assertEquals(
            listOf("walletRoute", "rideHistoryListRoute", "profileRoute", "supportRoute", "subscriptionsRoute", "loyaltyRoute"),
            routes.map { it.substringBefore('/') },
        )
        // Wallet, history and support open for the sidebar's mode.
        assertTrue(Uri.decode(routes[0]).contains("\"controlFlow\":\"SHARING\""))
        assertTrue(Uri.decode(routes[3]).contains("\"controlFlow\":\"SHARING\""))
        // onNavigated must have been called once for each entry clicked.
        assertEquals(entries.size, closed)
        idle()
    }

    @Test
    fun loyaltyAndSubscriptionsAreOfferedInTheSharingModeOnly() {
        runBlocking { users.getUser() }
        val view = show("RENTAL")
        // Waits for the settings before checking for absent entries; otherwise an entry could be
        // missing only because the data had not arrived yet.
        StandInSession.awaitOnMain { model.riderSettings.value != null }
        idle()
        // Both features are on for this rider, so the missing loyalty and subscription entries
        // come from the RENTAL mode and not from the settings.
        assertTrue(model.riderSettings.value!!.loyaltyEnabled && model.riderSettings.value!!.subscriptionsEnabled)
        assertNotNull(node(view, "menu.wallet"))
        assertNotNull(node(view, "menu.ride.history"))
        assertNull(node(view, "menu.loyalty"))
        assertNull(node(view, "menu.subscription"))
        idle()
    }
}
