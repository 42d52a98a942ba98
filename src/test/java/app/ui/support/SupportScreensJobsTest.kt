/*
 * Drives the support list, the ride history details and the web view, each through its view model
 * and screen, against RiderApiStandIn. Before every test, start() registers a rider without a
 * document under the phone field. It then keeps a Retrofit that sends that rider's bearer token
 * and a UserRepositoryImpl built on it. Each test builds its own repository and view model from
 * these. View model arguments come from args(), which puts JSON into a SavedStateHandle the way a
 * navigation route would. To reach a steady state, a test collects the view model's flows on the
 * main dispatcher and polls with await(). After that, show(), node() and click() find the screen's
 * semantics nodes by text and invoke their click actions. The collector jobs are cancelled in
 * stop() before the server stops.
 */
package app.ui.support

import subscription.StandInSession
import account.DeleteAccountUseCase
import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.navigation.ToastManager
import app.support.SupportApi
import app.support.SupportChannel
import app.support.SupportItem
import app.theme.AtomScaffold
import app.theme2.AnimatedBrandColors
import androidx.compose.ui.graphics.Color
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import tormevan.app.data.support.CallSupportScreenItem
import tormevan.app.data.support.ChatSupportScreenItem
import tormevan.app.data.support.EmailSupportScreenItem
import tormevan.app.data.support.TutorialSupportScreenItem
import tormevan.app.data.support.WebSupportScreenItem
import app.support.SupportScreenArgs
import app.support.SupportScreenRepository
import base.ApiCache
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import history.HistoryApi
import history.HistoryRepository
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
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
import tormevan.app.database.RiderAppDatabase
import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsArgs
import tormevan.app.ui.screens.ridehistorydetails.RideHistoryDetailsViewModel
import tormevan.app.ui.screens.support.SupportArgs
import tormevan.app.ui.screens.support.SupportViewModel
import tormevan.app.ui.screens.webview.WebViewArgs
import tormevan.app.ui.screens.webview.WebViewViewModel
import user.repository.UserRepositoryImpl
import user.repository.UserService
import webview.WebViewRoutes

/**
 * The support, ride details and web view jobs through their view models and screens against the
 * rider-API stand-in, with a rider signed up there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SupportScreensJobsTest {

    /**
     * Read on each access, so it is always the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val navigator = Navigator()
    private val jobs = mutableListOf<Job>()
    /**
     * Supplies a single default Localization to every view model.
     */
    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }
    /**
     * Fixed once per test instance and used both for sign-up and for RiderApiStandIn.addEndedRide,
     * so the rides added belong to this rider; a remainder of 4321 gives +385917775321.
     */
    private val phone = "+38591777" + (1000 + (System.nanoTime() % 9000))
    private lateinit var retrofit: Retrofit
    private lateinit var users: UserRepositoryImpl

    @Before
    fun start() {
        StandInSession.resumeComposeDispatcher()
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        System.setProperty("rider.api.url", RiderApiStandIn.baseUrl())
        OneSignal.initWithContext(app, "00000000-0000-0000-0000-000000000000")
        val moshi = Moshi.Builder().build()
        val api = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(UserService::class.java)
        // requestPhoneCode takes the country code separately, so only the national part is passed
        // to it.
        val national = phone.removePrefix("+385")
        val token = runBlocking {
            val requested = api.requestPhoneCode("385", national, "en", "REGISTRATION", "device-1", "ANDROID", "15", "")
            val phoneToken = api.verifyPhoneCode(RiderApiStandIn.issuedCode(phone), requested.phoneToken!!, "en", "device-1", "").phoneToken
            // Unlike the sidebar test, the form has no document part.
            api.register(
                MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("email", "ana@example.com")
                    .addFormDataPart("name", "Ana Rider").addFormDataPart("phone_token", phoneToken)
                    .addFormDataPart("language", "en").build(),
            ).token
        }
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        // Every service created from this Retrofit sends the rider's bearer token.
        retrofit = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl()).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        // A fresh temporary directory per test keeps preferences from carrying over between tests.
        val dir = Files.createTempDirectory("prefs").toFile()
        val preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        users = UserRepositoryImpl(app, retrofit.create(UserService::class.java), preferences, Analytics.getInstance(), moshi, navigator, Dispatchers.IO)
    }

    @After
    fun stop() {
        jobs.forEach { it.cancel() }
        RiderApiStandIn.stop()
    }

    /**
     * Polls until done() holds, for at most 10 s of wall time, and throws IllegalStateException
     * with "timed out" otherwise. Each round advances the main looper by 50 ms, so main-dispatcher
     * collectors run, and then sleeps 10 ms so that work on Dispatchers.IO can finish.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Stores value as Moshi JSON, URI-encoded, under "argumentPlaceholder", the key the view
     * models read their arguments from.
     */
    private fun <T> args(type: Class<T>, value: T) =
        SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode(Moshi.Builder().build().adapter(type).toJson(value))))

    private fun show(content: @Composable () -> Unit): View {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content = content)
        // Advances by a fixed 50 ms instead of idling fully, so content that keeps scheduling
        // frames does not stop the return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return activity.window.decorView
    }

    /** The merged semantics node showing [text], the one its click goes to. */
    private fun node(view: View, text: String): SemanticsNode? {
        fun root(v: View): RootForTest? =
            v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n else n.children.firstNotNullOfOrNull(::find)
        return find(root(view)!!.semanticsOwner.rootSemanticsNode)
    }

    /**
     * Throws through !! if no node shows the text or the node has no click action, and then lets
     * 50 ms of main-looper work run.
     */
    private fun click(view: View, text: String) {
        node(view, text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun supportListsItsTopicsAndEachOpens() {
        // Main-thread queries are allowed, so database access made from the test's main thread
        // does not throw.
        val database = Room.inMemoryDatabaseBuilder(app, RiderAppDatabase::class.java).allowMainThreadQueries().build()
        // Support items are read by their "type", as the graph's Moshi (AppComponent) reads them.
        val moshi = Moshi.Builder()
            .add(SupportChannel::class.java, EnumJsonAdapter.create(SupportChannel::class.java).withUnknownFallback(SupportChannel.Unknown))
            .add(PolymorphicJsonAdapterFactory.of(SupportItem::class.java, "type")
                .withSubtype(TutorialSupportScreenItem::class.java, "tutorial").withSubtype(WebSupportScreenItem::class.java, "web")
                .withSubtype(EmailSupportScreenItem::class.java, "email").withSubtype(ChatSupportScreenItem::class.java, "chat")
                .withSubtype(CallSupportScreenItem::class.java, "call").withDefaultValue(null))
            .build()
        // The inherited converters are cleared first, because Retrofit uses the first converter
        // that accepts a type and the plain Moshi converter would claim SupportItem before the
        // support-aware one.
        val api = retrofit.newBuilder().apply { converterFactories().clear() }.addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().create(SupportApi::class.java)
        val repository = SupportScreenRepository(
            SupportScreenArgs(api, DeleteAccountUseCase(users, navigator), Dispatchers.IO),
            database.riderDao(), ApiCache(app, OkHttpClient()),
        )
        // Loads the rider before the view model is built.
        runBlocking { users.getUser() }
        val model = SupportViewModel(args(SupportArgs::class.java, SupportArgs("SHARING")), repository, users, navigator, localization)
        // Shown once its topics are in: the looping loading animation never lets the looper idle.
        jobs += CoroutineScope(Dispatchers.Main).launch { model.supportState.collect {} }
        // Five items arrive: the four titles asserted below and the chat row, which the screen
        // hides.
        await { model.supportState.value?.size == 5 }
        val view = show { SupportRoute(model) }
        for (topic in listOf("How to ride", "Questions and answers", "Write to us", "Call us")) assertTrue(topic, node(view, topic) != null)
        // Neither chat is set up here (no Intercom keys, no chat key), so the chat row is hidden.
        assertTrue(node(view, "Chat with us") == null)

        click(view, "Call us")
        // The call row starts a dial intent carrying the number from the loaded support data.
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:+4930123456", dial.action to dial.dataString)
        click(view, "Write to us")
        // The email row starts a chooser, and the mail intent itself is in its EXTRA_INTENT.
        val chooser = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@service.example", chooser.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // The in-memory database is closed here, at the end of this test.
        database.close()
    }

    /** The details screen's view model of the rider's sharing ride [id]. */
    private fun sharingRideDetails(id: Int): RideHistoryDetailsViewModel {
        // History calls go through the authorised Retrofit, so only this rider's rides are
        // returned.
        val history = HistoryRepository(app, retrofit.create(HistoryApi::class.java), DeleteAccountUseCase(users, navigator), Dispatchers.IO)
        return RideHistoryDetailsViewModel(
            args(RideHistoryDetailsArgs::class.java, RideHistoryDetailsArgs(id, "SHARING")), history, navigator, localization,
            ApiClientHolder(navigator), ToastManager(),
        )
    }

    @Test
    fun aPastRideShowsItsRouteAndOpensItsInvoice() {
        // Three points, so the details screen must report three coordinates.
        val route = arrayOf(doubleArrayOf(13.38, 52.51), doubleArrayOf(13.39, 52.515), doubleArrayOf(13.40, 52.52))
        // The last two arguments are shown as "12 min" and "€3.50" in the assertions below.
        val id = RiderApiStandIn.addEndedRide(phone, "SHARING", "Scooter 104", route, LocalDateTime.of(2026, 12, 1, 9, 30), 12, 350)
        val model = sharingRideDetails(id)
        // Collecting the flow keeps it active, so details.value gets filled.
        jobs += CoroutineScope(Dispatchers.Main).launch { model.details.collect {} }
        await { model.details.value != null }
        val ride = model.details.value!!
        assertEquals(3, ride.coordinates.size)
        assertEquals("12 min", ride.duration)
        assertEquals("\u20ac3.50", ride.trailingTitle)

        val opened = mutableListOf<NavigationAction>()
        jobs += CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { opened += it } }
        // The download ends by emitting a StartActivityAction and clearing isLoading, which is
        // what the wait below checks for.
        model.onDownloadInvoiceButtonClick(ride.invoiceUrl!!)
        await { opened.any { it is NavigationAction.StartActivityAction } && !model.isLoading.value }
        // The downloaded invoice is written to Invoice.pdf in the cache directory and must start
        // with a PDF header.
        assertTrue(File(app.cacheDir, "Invoice.pdf").readText().startsWith("%PDF"))
    }

    @Test
    fun anInvoiceTheServerRefusesShowsTheErrorDialogAndEndsTheLoading() {
        val id = RiderApiStandIn.addEndedRide(phone, "SHARING", "Scooter 104", arrayOf(doubleArrayOf(13.38, 52.51)), LocalDateTime.of(2026, 12, 1, 9, 30), 12, 350)
        val model = sharingRideDetails(id)
        jobs += CoroutineScope(Dispatchers.Main).launch { model.details.collect {} }
        await { model.details.value != null }
        val opened = mutableListOf<NavigationAction>()
        jobs += CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { opened += it } }
        // The invoice of a ride that is not the rider's: the stand-in refuses it.
        model.onDownloadInvoiceButtonClick(model.details.value!!.invoiceUrl!!.replace("ride_id=$id", "ride_id=${id + 1000}"))
        await { opened.isNotEmpty() && !model.isLoading.value }
        // The refusal must produce exactly one navigation event, and it must lead to the API error
        // route.
        assertTrue((opened.single() as NavigationAction.NavigateToAction).route.startsWith("apiErrorRoute"))
    }

    @Test
    fun aWebPageOpens() {
        // The route is built the way navigation builds it, and then its "webViewRoute/" prefix is
        // removed to leave the argument the view model reads.
        val route = WebViewRoutes.createWebViewRoute(WebViewArgs("https://app.service.example/faq/sharing", "Questions and answers"), null).route
        val model = WebViewViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to route.removePrefix("webViewRoute/"))), navigator)
        val brand = AnimatedBrandColors(
            Color(0xFF21C378), Color.White, Color(0xFF333333), Color(0xFF212121), Color(0xFF21C378),
            Color.White, Color(0xFF343635), Color.White, Color(0xFF21C378),
        )
        val view = show { AtomScaffold(colors = brand) { webview.Screen(model) } }
        assertTrue(node(view, "Questions and answers") != null)
        // The page loaded into the web view must be the one given in WebViewArgs.
        assertEquals("https://app.service.example/faq/sharing", shadowOf(StandInSession.webView(view)!!).lastLoadedUrl)
    }
}
