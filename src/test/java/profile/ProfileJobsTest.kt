/*
 * Drives the profile, ride history, promo code, language, tutorial, loyalty, legal document and
 * account deletion view models against RiderApiStandIn, which is reset and started before each
 * test. start signs a rider up through the phone-code and register calls, then builds a Retrofit
 * that sends that rider's bearer token. Every repository and view model shares that Retrofit, one
 * Navigator, a preferences store in a temporary directory and one UserRepositoryImpl. collect
 * keeps flows hot on the main dispatcher, and await polls a condition while draining Robolectric's
 * main looper. Navigation results are read from navigator.events through sentActions, and stop
 * cancels every collector before stopping the server.
 */
package profile

import account.DeleteAccountUseCase
import analytics.Analytics
import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import api.ApiClientHolder
import app.navigation.Navigator
import app.network.AppApi
import app.network.CarSettings
import app.network.LocalizationFetcher
import app.network.RideContext
import app.ui.components2.ClickableListItem
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import core.data.localization.LocalizationItem
import core.data.localization.LocalizationStore
import history.HistoryApi
import history.HistoryRepository
import java.io.File
import java.nio.file.Files
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.RiderApiStandIn
import base.ApiCache
import app.tutorial.TutorialApi
import app.tutorial.TutorialRepository
import loyalty.LoyaltyApi
import loyalty.LoyaltyRepository
import tormevan.app.ui.screens.addpromocode.AddPromoCodeViewModel
import tormevan.app.ui.screens.loyalty.LoyaltyState
import tormevan.app.ui.screens.loyalty.LoyaltyViewModel
import tormevan.app.ui.screens.tutorial.TutorialArgs
import tormevan.app.ui.screens.tutorial.TutorialViewModel
import tormevan.app.ui.screens.changelanguage.ChangeLanguageViewModel
import tormevan.app.ui.screens.profile.ProfileViewModel
import tormevan.app.ui.screens.ridehistorylist.RideHistoryListArgs
import tormevan.app.ui.screens.ridehistorylist.RideHistoryListViewModel
import user.repository.UserRepositoryImpl
import user.repository.UserService
import app.navigation.NavigationAction
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import subscription.StandInSession
import app.theme2.AppTheme
import tormevan.app.ui.screens.deleteacc.DeleteAccountViewModel
import app.usecases.ApiErrorNavigator
import app.usecases.PaymentMethodNavigator
import app.vehicle.model.VehicleApi
import app.vehicle.model.VehicleRepository
import tormevan.app.location.RiderLocationObserver
import tormevan.app.ui.screens.startride.StartRideViewModel
import tormevan.app.ui.screens.startride.TutorialState
import tormevan.app.ui.screens.legaldocs.LegalDocsDialog
import tormevan.app.ui.screens.legaldocs.LegalDocsViewModel
import tormevan.app.ui.screens.profile.EmailChanged
import tormevan.app.ui.screens.profile.NameChanged

/**
 * The profile, ride history, promo code and language jobs through their view models and
 * repositories against the rider-API stand-in, with a rider signed up there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileJobsTest {

    /**
     * One Navigator serves as navigator and session repository for every view model, so
     * sentActions sees whatever any of them sends.
     */
    private val navigator = Navigator()
    /**
     * Collectors launched by collect and sentActions; stop cancels them so none outlives its test.
     */
    private val jobs = mutableListOf<Job>()
    /**
     * Each call returns a new flow holding a default-constructed Localization; no translations
     * reach the view models from the server here.
     */
    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }
    /**
     * Assigned in start by signUp; every service the tests create comes from it and so carries the
     * rider's token.
     */
    private lateinit var retrofit: Retrofit
    private lateinit var preferences: AppPreferencesRepository
    private lateinit var users: UserRepositoryImpl
    /**
     * The suffix is 1000 plus nanoTime modulo 9000, so for a non-negative nanoTime it has four
     * digits; e.g. 123456789 % 9000 = 3789 gives "+385918884789". signUp strips "+385" to get the
     * national part but looks the issued code up under the full number.
     */
    private val phone = "+38591888" + (1000 + (System.nanoTime() % 9000))

    @Before
    fun start() {
        RiderApiStandIn.reset()
        // baseUrl() is read only after start, so whatever port the server ends on is the one used.
        RiderApiStandIn.start(0)
        System.setProperty("rider.api.url", RiderApiStandIn.baseUrl())
        // Push identity: the app's start sets OneSignal up before the user is loaded.
        OneSignal.initWithContext(RuntimeEnvironment.getApplication(), "00000000-0000-0000-0000-000000000000")
        // Sign-up has to come before the repositories below, which are all built from the Retrofit
        // it returns.
        retrofit = signUp("Ana Rider", "ana@example.com")
        // A fresh directory per test keeps one test's saved preferences out of the next.
        val dir = Files.createTempDirectory("prefs").toFile()
        preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        // The user service comes from the authenticated Retrofit, so user calls go out as the
        // signed-up rider.
        users = UserRepositoryImpl(
            RuntimeEnvironment.getApplication(), retrofit.create(UserService::class.java), preferences,
            Analytics.getInstance(), Moshi.Builder().build(), navigator, Dispatchers.IO,
        )
    }

    @After
    fun stop() {
        // Collectors are cancelled before the server stops.
        jobs.forEach { it.cancel() }
        RiderApiStandIn.stop()
    }

    /** Signs a rider up on the stand-in and returns a Retrofit that calls it with their token. */
    private fun signUp(name: String, email: String): Retrofit {
        // One Moshi instance serves both the sign-up Retrofit and the authenticated one.
        val moshi = Moshi.Builder().build()
        // This Retrofit has no token; it is used only for the three sign-up calls.
        val api = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(UserService::class.java)
        // The country code goes separately as "385", so only the national part is sent as the
        // number.
        val national = phone.removePrefix("+385")
        // The calls run in order: the code request returns a phone token, verifying the issued
        // code with that token returns a second phone token, and registering with that token
        // returns the auth token. A null first phone token throws at the !! and fails setup.
        val token = runBlocking {
            val requested = api.requestPhoneCode("385", national, "en", "REGISTRATION", "device-1", "ANDROID", "15", "")
            val phoneToken = api.verifyPhoneCode(RiderApiStandIn.issuedCode(phone), requested.phoneToken!!, "en", "device-1", "")
                .phoneToken
            api.register(
                MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("email", email)
                    .addFormDataPart("name", name).addFormDataPart("phone_token", phoneToken)
                    .addFormDataPart("language", "en").build(),
            ).token
        }
        // The interceptor adds the bearer header to every request made through this client.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        // Same base URL and converter as the sign-up Retrofit, but routed through the token-adding
        // client.
        return Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl()).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    }

    private fun <T> collect(flow: Flow<T>) {
        // Dispatchers.Main runs on Robolectric's main looper, so collection only advances when
        // await or idleFor drains that looper.
        jobs += CoroutineScope(Dispatchers.Main).launch { flow.collect {} }
    }

    /**
     * Shows [content], which opens a dialog in a window of its own, and finds the dialog's node
     * showing [text] once it takes a tap (300 ms after the clock's start). Frames come only as the
     * test moves the clock: a running choreographer moves the clock itself at each frame, so that
     * idling the looper beside a looping animation never ends.
     */
    private fun showInDialogAndFind(text: String, content: @androidx.compose.runtime.Composable () -> Unit): Pair<ComponentActivity, SemanticsNode> {
        // With the choreographer paused, frames run only when the test moves the clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // Frames are spaced 16 ms apart on the paused clock.
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        // setup() takes the activity through its start-up lifecycle, so setContent below composes
        // into a visible window.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme.ThemeContent { content() } }
        // Walks the view tree depth first and returns the first view that is a RootForTest, which
        // is the Compose root inside the dialog's decor view.
        fun root(v: View): RootForTest? =
            v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Depth-first search for the first node whose Text property holds a string exactly equal
        // to text.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n else n.children.firstNotNullOfOrNull(::find)
        var node: SemanticsNode? = null
        // Each pass moves the clock 50 ms, then searches only the latest dialog's window, since
        // the dialog is not composed in the activity's own root.
        await {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            node = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::root)?.semanticsOwner?.rootSemanticsNode?.let(::find)
            node != null
        }
        // One more second on the clock puts the found node past the 300 ms after which it takes a
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // await returns only after node was set, so the !! cannot fail here.
        return activity to node!!
    }

    /**
     * Polls for up to 10 s of wall time. Each failed check drains the main looper and sleeps 10 ms
     * so work on IO threads can finish. It throws IllegalStateException "timed out" when time runs
     * out, and returns at once when done is already true.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun history(flow: String): RideHistoryListViewModel {
        // The arguments travel as Moshi JSON, URI-encoded under the "argumentPlaceholder" key,
        // which is where the view model reads them from its SavedStateHandle.
        val json = Moshi.Builder().build().adapter(RideHistoryListArgs::class.java).toJson(RideHistoryListArgs(flow))
        // Each call builds a new repository, so every model starts its own load.
        val repository = HistoryRepository(
            RuntimeEnvironment.getApplication(), retrofit.create(HistoryApi::class.java),
            DeleteAccountUseCase(users, navigator), Dispatchers.IO,
        )
        return RideHistoryListViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode(json))), repository, localization, navigator)
    }

    @Test
    fun profileShowsTheSignedInUser() {
        val settings = RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO }
        val model = ProfileViewModel(settings, ApiClientHolder(navigator), users, localization)
        model.sessionRepository = navigator
        collect(model.container.state)
        // The name and email are checked once loading ends. The phone number is awaited separately
        // because it can arrive later.
        await { !model.container.state.value.isLoading }
        val state = model.container.state.value
        assertEquals("Ana Rider", state.name)
        assertEquals("ana@example.com", state.emailTextField.text)
        await { model.container.state.value.phoneNumber.isNotEmpty() }
    }

    /**
     * Intercom is on where the app runs on the host's stand-ins (HostParts), a setting the app reads
     * once, when it first asks for Intercom: this test runs in a sandbox of its own (app.chat
     * instrumented), where the setting is given.
     */
    @Test
    @Config(instrumentedPackages = ["app.chat"])
    fun intercomsIdentifiedLoginGetsTheRidersEmail() {
        // Set before getUser so the property is in place when Intercom is first requested. The
        // finally clears it, keeping it out of later tests in the same JVM.
        System.setProperty("rider.host.standins", "true")
        try {
            runBlocking { users.getUser() }
            assertEquals("ana@example.com", stubs.IntercomStandIn.Intercom.client().attributes()["email"])
        } finally {
            System.clearProperty("rider.host.standins")
        }
    }

    @Test
    fun rideHistoryListsTheRidersEndedRides() {
        // A route is an array of coordinate pairs.
        val route = arrayOf(doubleArrayOf(13.38, 52.51), doubleArrayOf(13.40, 52.52))
        RiderApiStandIn.addEndedRide(phone, "SHARING", "Scooter 104", route, LocalDateTime.of(2026, 12, 1, 9, 30), 12, 350)
        RiderApiStandIn.addEndedRide(phone, "SHARING", "Scooter 221", route, LocalDateTime.of(2026, 12, 3, 18, 5), 7, 210)
        val model = history("SHARING")
        await { model.rideHistoryItems.value != null }
        // The ride that ended later comes first, so the list is newest first rather than in the
        // order the rides were added.
        assertEquals(listOf("Scooter 221", "Scooter 104"), model.rideHistoryItems.value!!.map { it.title })
    }

    @Test
    fun aHistoryThatCantBeLoadedOpensTheNoInternetDialog() {
        // Collection starts before the failure is triggered, so the navigation action is not
        // missed.
        val sent = sentActions()
        // With the server stopped, the history request fails, and that failure is what sends the
        // rider to the no-internet route.
        RiderApiStandIn.stop()
        history("SHARING")
        await { sent.isNotEmpty() }
        // single() also asserts that exactly one action was sent.
        assertEquals("noInternetRoute", (sent.single() as NavigationAction.NavigateToAction).route)
    }

    @Test
    fun aRiderWithoutRidesOfAFlowHasAnEmptyHistory() {
        // The only ride belongs to SHARING, but the history below asks for TAXI.
        RiderApiStandIn.addEndedRide(phone, "SHARING", "Scooter 104", arrayOf(doubleArrayOf(13.38, 52.51)), LocalDateTime.of(2026, 12, 1, 9, 30), 12, 350)
        val model = history("TAXI")
        // Waiting for non-null tells "loaded and empty" apart from "not loaded yet".
        await { model.rideHistoryItems.value != null }
        assertTrue(model.rideHistoryItems.value!!.isEmpty())
    }

    @Test
    fun aPromoCodeIsRedeemed() {
        // The navigator needs a nav controller for this screen's navigation.
        navigator.navController = StandInSession.navControllerAt("addPromoCodeRoute")
        val model = AddPromoCodeViewModel(SavedStateHandle(), Analytics.getInstance(), localization, ApiClientHolder(navigator), users)
        model.sessionRepository = navigator
        collect(model.container.state)
        model.setPromoCode("WELCOME5")
        model.onSubmitButtonClick()
        // The dialog's visibility marks that the server's answer has been applied.
        await { model.container.state.value.promoCodeRedeemedDialogData.isVisible }
        assertEquals("€5.00 was added to your balance", model.container.state.value.promoCodeRedeemedDialogData.message)
        // The submit spinner has ended once the redeemed dialog shows.
        assertTrue(!model.container.state.value.isSubmitButtonLoading)
    }

    @Test
    fun changingTheLanguageLoadsItsTranslations() {
        val api = retrofit.create(AppApi::class.java)
        // The fetcher runs on IO, reads the language from the shared preferences and keeps
        // translations in the in-memory store below.
        val translations = LocalizationFetcher(api).apply {
            scope = Dispatchers.IO
            source = preferences
            store = MemoryStore()
        }
        val model = ChangeLanguageViewModel(
            ApiCache(RuntimeEnvironment.getApplication(), OkHttpClient()), translations, navigator,
            CarSettings(RuntimeEnvironment.getApplication(), api, DeleteAccountUseCase(users, navigator), Dispatchers.IO),
            users, ApiClientHolder(navigator),
        )
        collect(model.uiState)
        // Two languages are listed; clicking the second one selects "de" and shows the save
        // button.
        await { model.uiState.value.languages.size == 2 }
        (model.uiState.value.languages[1] as ClickableListItem).onClick()
        await { model.uiState.value.selectedLanguageCode == "de" }
        assertTrue(model.uiState.value.showSaveButton)
        // The app's translations are loaded (at start) before the language changes.
        collect(translations.localizationFlow())
        // The English translation is awaited first, so the later check proves the language changed
        // the text.
        await { translations.localizationFlow().value.translate("wallet.title") == "Wallet" }
        runBlocking {
            // The rider's language is changed on the server before the German translations are
            // requested. updateLocalization must return true.
            users.updateUserLanguageCode("de")
            assertTrue(translations.updateLocalization("de", null))
        }
        await { translations.localizationFlow().value.translate("wallet.title") == "Guthaben" }
    }

    @Test
    fun aLanguageSaveThatReachesNoServerOpensTheNoInternetDialogAndEndsTheSaving() {
        // Called before any Compose content is shown.
        StandInSession.resumeComposeDispatcher()
        val sent = sentActions()
        val api = retrofit.create(AppApi::class.java)
        val model = ChangeLanguageViewModel(
            ApiCache(RuntimeEnvironment.getApplication(), OkHttpClient()),
            LocalizationFetcher(api).apply { scope = Dispatchers.IO; source = preferences; store = MemoryStore() }, navigator,
            CarSettings(RuntimeEnvironment.getApplication(), api, DeleteAccountUseCase(users, navigator), Dispatchers.IO),
            users, ApiClientHolder(navigator),
        )
        collect(model.uiState)
        await { model.uiState.value.languages.size == 2 }
        (model.uiState.value.languages[1] as ClickableListItem).onClick()
        // The server is stopped only after a language is picked, so the list loaded while it was
        // up.
        await { model.uiState.value.showSaveButton }
        RiderApiStandIn.stop()
        // The save button's spinner loops.
        val (activity, save) = showInDialogAndFind("profile.language.save") { app.changelanguage.ChangeLanguageContent(model) }
        // The click action is invoked directly on the semantics node, with no touch events.
        save.config[SemanticsActions.OnClick].action!!.invoke()
        // The screen's own error step ends the saving, so the rider can save again.
        await { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); sent.isNotEmpty() && !model.isChanging.value }
        // Exactly one action was sent, and it is the no-internet route.
        assertEquals("noInternetRoute", (sent.single() as NavigationAction.NavigateToAction).route)
        // Finishing the activity and then idling lets its teardown run before the next test.
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMainTutorialPagesThroughItsSlides() {
        val json = Moshi.Builder().build().adapter(TutorialArgs::class.java).toJson(TutorialArgs("SHARING"))
        val model = TutorialViewModel(
            localization, TutorialRepository(retrofit.create(TutorialApi::class.java), DeleteAccountUseCase(users, navigator), Dispatchers.IO),
            ApiClientHolder(navigator), SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode(json))),
        )
        model.sessionRepository = navigator
        collect(model.container.state)
        // The main tutorial arrives with three start slides.
        await { model.container.state.value.tutorialSteps.size == 3 }
        // Each bottom-button click moves the step index up by one, from 0 to 1 and then 2.
        model.onBottomButtonClick()
        await { model.container.state.value.currentTutorialStepIndex == 1 }
        model.onBottomButtonClick()
        await { model.container.state.value.currentTutorialStepIndex == 2 }
        // The last start slide leads on to the end slides.
        assertTrue(model.container.state.value.showNextButton)
        // A click on the last start slide switches to tab 1, whose slides are the two end slides
        // checked below.
        model.onBottomButtonClick()
        await { model.container.state.value.selectedTabIndex == 1 }
        assertEquals(listOf("Park in a zone", "Take a photo"), model.container.state.value.tutorialSteps.map { it.title })
    }

    @Test
    fun loyaltyShowsTheJoinedLevelAndPoints() {
        val route = arrayOf(doubleArrayOf(13.38, 52.51))
        // Five rides with end times one minute apart.
        repeat(5) { RiderApiStandIn.addEndedRide(phone, "SHARING", "Scooter 104", route, LocalDateTime.of(2026, 12, 1, 9, it), 5, 100) }
        val model = LoyaltyViewModel(
            localization, navigator,
            LoyaltyRepository(retrofit.create(LoyaltyApi::class.java), DeleteAccountUseCase(users, navigator), Dispatchers.IO),
            ApiCache(RuntimeEnvironment.getApplication(), OkHttpClient()), ApiClientHolder(navigator),
        )
        collect(model.loyaltyUiState)
        await { model.loyaltyUiState.value is LoyaltyState.Success }
        // Three levels come back. onLevelClick(2) makes the level with id 2 active, and its name
        // and points are then checked.
        assertEquals(3, (model.loyaltyUiState.value as LoyaltyState.Success).levels.size)
        model.onLevelClick(2)
        await { (model.loyaltyUiState.value as LoyaltyState.Success).activeLevel?.id == 2 }
        val level = (model.loyaltyUiState.value as LoyaltyState.Success).activeLevel!!
        assertEquals("Regular" to 50, level.name to level.points)
    }

    /** The navigation actions the view models send, from now on. */
    private fun sentActions(): MutableList<NavigationAction> {
        // Actions sent before this call are not recorded.
        val sent = mutableListOf<NavigationAction>()
        // Collection runs on the main dispatcher, so entries are added only while the looper is
        // drained.
        jobs += CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
        return sent
    }

    /**
     * Returns the profile model once its first load has ended, with its state collected.
     */
    private fun profile(): ProfileViewModel {
        val settings = RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO }
        val model = ProfileViewModel(settings, ApiClientHolder(navigator), users, localization)
        model.sessionRepository = navigator
        collect(model.container.state)
        await { !model.container.state.value.isLoading }
        return model
    }

    @Test
    fun editedNameAndEmailAreSaved() {
        val model = profile()
        // The first argument to reduce is passed as null; editing the name and email turns the
        // save button on.
        model.reduce(null, NameChanged("Ana Novak"))
        model.reduce(null, EmailChanged("ana.novak@example.com"))
        assertTrue(model.container.state.value.isSaveButtonEnabled)
        model.onSaveButtonClicked()
        // Both saving and the button ending up disabled must hold before the values are read back.
        await { !model.container.state.value.isSaveButtonEnabled && !model.container.state.value.saveButtonLoading }
        // Read back from the server, so the check covers what was stored, not just the screen
        // state.
        val user = runBlocking { users.getUser() }
        assertEquals("Ana Novak" to "ana.novak@example.com", user.name to user.email)
    }

    /** A save the server refuses shows its reason and ends the button's loading, so the rider can try again. */
    @Test
    fun aRefusedSaveShowsWhyAndEndsTheLoading() {
        val sent = sentActions()
        val model = profile()
        // A name of a single space is sent as is, and the server refuses it.
        model.reduce(null, NameChanged(" "))
        model.onSaveButtonClicked()
        await { sent.isNotEmpty() && !model.container.state.value.saveButtonLoading }
        // The route carries the server's reason URI-encoded, so it is decoded before the text is
        // searched.
        assertTrue(Uri.decode((sent.single() as NavigationAction.NavigateToAction).route).contains("The name must not be empty"))
        assertTrue(model.container.state.value.isSaveButtonEnabled)
    }

    @Test
    fun anInvalidEmailOpensTheWrongEmailScreenAndIsNotSaved() {
        val sent = sentActions()
        val model = profile()
        // An address with nothing after "@" is rejected before any save.
        model.reduce(null, EmailChanged("ana@"))
        model.onSaveButtonClicked()
        await { sent.isNotEmpty() }
        assertEquals("wrongEmailRoute", (sent.single() as NavigationAction.NavigateToAction).route)
        // The server still holds the address given at sign-up.
        assertEquals("ana@example.com", runBlocking { users.getUser() }.email)
    }

    @Test
    fun theDocumentVerificationRowOpensTheIdVerification() {
        val sent = sentActions()
        profile().onDocumentVerificationRowClick()
        await { sent.isNotEmpty() }
        // The route is the ID verification prefix followed by an argument.
        assertTrue((sent.single() as NavigationAction.NavigateToAction).route.startsWith("idVerificationRequiredRoute/"))
    }

    @Test
    fun deletingTheAccountDeletesTheUserAndLogsOut() {
        val sent = sentActions()
        val model = DeleteAccountViewModel(localization, navigator, users, ApiClientHolder(navigator), DeleteAccountUseCase(users, navigator))
        model.onPositiveButtonClick()
        // Logout is awaited anywhere in the sent actions, not only as the single one.
        await { NavigationAction.LogoutAction in sent }
        // The account is gone, so a user request with the old token must fail.
        assertTrue(runCatching { runBlocking { retrofit.create(UserService::class.java).getUser() } }.isFailure)
    }

    @Test
    fun aLegalDocumentOpensInTheWebView() {
        StandInSession.resumeComposeDispatcher()
        val sent = sentActions()
        val model = LegalDocsViewModel(
            ApiCache(RuntimeEnvironment.getApplication(), OkHttpClient()), localization, navigator,
            RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO },
        )
        // Shown once the settings are in: the looping loading animation never lets the looper idle.
        collect(model.configRepository.getSettingsState())
        // The dialog is shown only after the settings state is non-null.
        await { model.configRepository.getSettingsState().value != null }
        // The dialog's options show once the settings are in.
        val (activity, terms) = showInDialogAndFind("terms.title") { LegalDocsDialog(model) }
        // The terms option is tapped through its semantics click action.
        terms.config[SemanticsActions.OnClick].action!!.invoke()
        await { sent.isNotEmpty() }
        val route = (sent.single() as NavigationAction.NavigateToAction).route
        // The decoded route carries the terms address from the server's settings; the raw route is
        // printed if the check fails.
        assertTrue(route, Uri.decode(route).contains("https://app.service.example/terms"))
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theShortTutorialOfStartingARideShowsTheVehiclesSlides() {
        val app = RuntimeEnvironment.getApplication()
        val logout = DeleteAccountUseCase(users, navigator)
        // The start-ride arguments are inline JSON for the SHARING flow and vehicle 501, with no
        // payment method.
        val model = StartRideViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode("{\"controlFlow\":\"SHARING\",\"vehicleId\":501,\"title\":\"Scooter\",\"paymentMethodId\":null}"))),
            TutorialRepository(retrofit.create(TutorialApi::class.java), logout, Dispatchers.IO),
            RiderLocationObserver(CarSettings(app, retrofit.create(AppApi::class.java), logout, Dispatchers.IO)),
            VehicleRepository(retrofit.create(VehicleApi::class.java), users, Analytics.getInstance(), logout, Dispatchers.IO, Moshi.Builder().build()),
            navigator, localization, ApiClientHolder(navigator), PaymentMethodNavigator(navigator, ApiErrorNavigator(navigator)),
        )
        collect(model.tutorialState)
        await { model.tutorialState.value is TutorialState.Success }
        // The short start-ride tutorial shows the vehicle's two slides.
        assertEquals(listOf("Check the scooter", "Start riding"), (model.tutorialState.value as TutorialState.Success).tutorialSteps.map { it.title })
    }

    @Test
    fun withTheServerUnreachableTheNoInternetDialogOpens() {
        val sent = sentActions()
        val model = DeleteAccountViewModel(localization, navigator, users, ApiClientHolder(navigator), DeleteAccountUseCase(users, navigator))
        // The server is stopped after the model is built, so only the deletion request fails.
        RiderApiStandIn.stop()
        model.onPositiveButtonClick()
        // Loading must end as well, so the screen does not stay stuck after the failure.
        await { sent.isNotEmpty() && !model.loading.value }
        assertEquals("noInternetRoute", (sent.single() as NavigationAction.NavigateToAction).route)
    }

    /**
     * Keeps translations in a StateFlow. Both save methods replace the whole list and deleteAll
     * empties it; setting a list equal to the current one emits nothing new.
     */
    private class MemoryStore : LocalizationStore {
        private val items = MutableStateFlow<List<LocalizationItem>>(emptyList())
        override fun getLocalizationFlow(): Flow<List<LocalizationItem>> = items
        override suspend fun saveLocalizations(list: List<LocalizationItem>) { items.value = list }
        override suspend fun saveLocalizationsDefault(list: ArrayList<LocalizationItem>) { items.value = list }
        override suspend fun deleteAll() { items.value = emptyList() }
    }
}
