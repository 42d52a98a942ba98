/*
 * These tests start RiderApiStandIn and build real preferences on a fresh temp-dir DataStore, an
 * ApiClient, Retrofit and UserRepositoryImpl before each test. Every navigator action is recorded
 * in sent by a collector on Dispatchers.Main. Tests drive the view models, then poll with
 * waitUntil, which advances Robolectric's main looper, until the expected actions or state appear.
 * registerRider creates accounts directly through the repository. confirmationFor goes through the
 * login model to obtain a real phone confirmation route. stop cancels every collector in jobs,
 * then stops and resets the server.
 */
package tormevan.app.ui.screens.login

import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import app.data.preferences.AppPreferencesRepositoryBase
import androidx.lifecycle.SavedStateHandle
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.ui.phoneconfirmation.SmsRetrieverReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import com.onesignal.OneSignal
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import auth.AuthClient
import auth.TokenStore
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.RiderApiStandIn
import tormevan.app.data.user.RegisterResponseSuccess
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel
import user.repository.UserRepositoryImpl
import user.repository.UserService
import app.network.AppApi
import app.network.RideContext
import androidx.room.Room
import app.network.LocalizationFetcher
import app.navigation.ToastManager
import app.registration.ui.RegistrationRoutes
import base.ApiCache
import home.HomeRoutes
import tormevan.app.database.RiderAppDatabase
import tormevan.app.ui.RiderAppViewModel
import tormevan.app.ui.screens.registration.RegistrationViewModel
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.callbacks.ChooseCountryScreen
import org.robolectric.Robolectric
import confirmation.FocusFieldEvent
import subscription.StandInSession
import app.theme2.AppTheme
import tormevan.app.ui.screens.choosecountry.ChooseCountryViewModel

/**
 * Signing in by phone through the login and phone confirmation view models, on the real
 * UserRepositoryImpl against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneSignInTest {

    private val moshi = Moshi.Builder().build()
    private val navigator = Navigator()
    /**
     * Holds every emitted action in order. Because its collector runs on the main looper, entries
     * arrive only while a test idles that looper, and tests remove or clear entries so later
     * assertions see only newer actions.
     */
    private val sent = mutableListOf<NavigationAction>()
    /**
     * Collectors launched in free-standing scopes that no test owns; stop cancels them so none
     * outlives its test.
     */
    private val jobs = mutableListOf<Job>()
    /**
     * The lateinit fields are assigned in start, before every test.
     */
    private lateinit var repository: UserRepositoryImpl
    private lateinit var retrofit: Retrofit
    private lateinit var preferences: AppPreferencesRepository
    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }

    /**
     * Order matters: the server must be started before baseUrl() is read for the system property
     * and Retrofit, and a fresh directory per test keeps stored tokens from carrying over.
     */
    @Before
    fun start() {
        // Push identity: the app's start sets OneSignal up before any sign-in.
        OneSignal.initWithContext(RuntimeEnvironment.getApplication(), "00000000-0000-0000-0000-000000000000")
        RiderApiStandIn.start(0)
        System.setProperty("rider.api.url", RiderApiStandIn.baseUrl())
        val dir = Files.createTempDirectory("prefs").toFile()
        preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        // AuthClient, TokenStore and ApiClient all share the same preferences, and Retrofit uses
        // ApiClient's httpClient, so every request goes through that client.
        val client = ApiClient(AuthClient(TokenStore(preferences), preferences, OkHttpClient()), preferences, moshi)
        retrofit = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl()).client(client.httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        val api = retrofit.create(UserService::class.java)
        // The repository gets the shared navigator, so the actions it emits land in sent as well.
        repository = UserRepositoryImpl(
            RuntimeEnvironment.getApplication(), api, preferences, Analytics.getInstance(), moshi, navigator, Dispatchers.IO,
        )
        jobs += CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
    }

    @After
    fun stop() {
        // Collectors are cancelled before the server is stopped and reset.
        jobs.forEach { it.cancel() }
        RiderApiStandIn.stop()
        RiderApiStandIn.reset()
    }

    /**
     * Each round advances the Robolectric clock by 50 ms, which runs delayed main tasks such as
     * timers, and sleeps 10 ms of real time so IO-dispatcher HTTP calls can finish. After 10 s of
     * wall-clock time, check throws IllegalStateException("timed out").
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Registration for a new rider in Croatia, name and email filled in; the phone number is left to the test. */
    private fun registrationViewModel() = RegistrationViewModel(
        SavedStateHandle(), localization, Analytics.getInstance(), ApiClientHolder(navigator), repository,
        RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO },
    ).also {
        it.navigator = navigator
        // A collector stays on observeState for the model's lifetime, as a screen's collection
        // would.
        jobs += CoroutineScope(Dispatchers.Main).launch { it.observeState().collect {} }
        // HR is expected to yield the 385 dial code that the registration test asserts.
        it.setCountryIsoCode("HR")
        it.onNameChange("New Rider")
        it.onEmailChange("new@example.com")
    }

    private fun loginViewModel() = LoginViewModel(localization, ApiClientHolder(navigator), repository).also {
        it.navigator = navigator
        jobs += CoroutineScope(Dispatchers.Main).launch { it.observeState().collect {} }
    }

    /**
     * The code is looked up by the full number "+$dialCode$number", for example "385" and
     * "917000888" give "+385917000888". The phoneToken from verifying is what register accepts.
     */
    private fun registerRider(dialCode: String, number: String) = runBlocking {
        val requested = repository.requestSms(dialCode, number, false)
        val verified = repository.verifySmsCode(RiderApiStandIn.issuedCode("+$dialCode$number"), requested.phoneToken!!)
        assertTrue(repository.register("rider@example.com", "Rider", emptyList(), null, verified.phoneToken) is RegisterResponseSuccess)
    }

    /** Logs in from the login screen's model and opens phone confirmation on its route argument. */
    private fun confirmationFor(dialCode: String, number: String): PhoneConfirmationViewModel {
        // removeAt(0) takes the oldest action, the first navigation after login, and drops it from
        // sent.
        loginViewModel().login(dialCode, number) {}
        waitUntil { sent.any { it is NavigationAction.NavigateToAction } }
        val route = (sent.removeAt(0) as NavigationAction.NavigateToAction).route
        // The navigation library hands the screen its path argument decoded once.
        val argument = Uri.decode(route.removePrefix("phoneConfirmationRoute/"))
        // The model is built by hand with the decoded argument, as the confirmation destination
        // would receive it.
        return PhoneConfirmationViewModel(
            SmsRetrieverReceiver(), localization, SavedStateHandle(mapOf("argumentPlaceholder" to argument)),
            ApiClientHolder(navigator), repository,
        ).also {
            it.navigator = navigator
            jobs += CoroutineScope(Dispatchers.Main).launch { it.observeState().collect {} }
        }
    }

    @Test
    fun newRiderRegistersWithPhoneAndCountry() {
        val model = registrationViewModel()
        model.onPhoneNumberChanged("917000777")
        model.onTermsCheckboxCheckedChange(true)
        // Enabling is computed asynchronously from the phone, terms and country state, so it is
        // polled.
        waitUntil { model.observeState().value.isContinueButtonEnabled }
        model.onContinueButtonClick()
        waitUntil { sent.isNotEmpty() }
        val route = (sent.removeAt(0) as NavigationAction.NavigateToAction).route
        val confirmation = PhoneConfirmationViewModel(
            SmsRetrieverReceiver(), localization,
            SavedStateHandle(mapOf("argumentPlaceholder" to Uri.decode(route.removePrefix("phoneConfirmationRoute/")))),
            ApiClientHolder(navigator), repository,
        ).also { it.navigator = navigator }
        assertFalse(confirmation.args.isLoginFlow)
        // The dial code 385 comes from the HR ISO code set in registrationViewModel.
        assertEquals("385" to "917000777", confirmation.args.countryCallingCode to confirmation.args.phoneNumber)
        confirmation.smsCode = RiderApiStandIn.issuedCode("+385917000777").toList()
        confirmation.verifySmsCode()
        waitUntil { sent.isNotEmpty() }
        // The confirmation pops back with a result instead of navigating onward, because
        // registration is not finished yet.
        val result = (sent.removeAt(0) as NavigationAction.PopBackStackUpToAction).result!!
        // The navigation result hands the confirmed number's token back to registration.
        model.startRegistration(result.result as String)
        waitUntil { sent.isNotEmpty() }
        // single() also proves that exactly one action was sent.
        assertEquals("homeGraph", (sent.single() as NavigationAction.NavigateToAction).route)
        runBlocking { assertEquals("New Rider", repository.getUser().name) }
    }

    @Test
    fun emptyPhoneNumberKeepsContinueDisabled() {
        val model = registrationViewModel()
        model.onTermsCheckboxCheckedChange(true)
        // A second of fake time gives validation time to run before the button state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(model.observeState().value.isContinueButtonEnabled)
        model.onContinueButtonClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(model.phoneNumberField.isError)
        assertTrue(sent.isEmpty())
    }

    @Test
    fun unknownNumberShowsUserNotFound() {
        val model = loginViewModel()
        model.login("385", "917000222") {}
        waitUntil { model.observeState().value.userNotFound != null }
        // The message must name the full number, dial code included.
        assertTrue(model.observeState().value.userNotFound!!.contains("+385917000222"))
        assertFalse(model.observeState().value.isContinueButtonLoading)
        assertTrue(sent.isEmpty())
    }

    @Test
    fun aNumberRegisteredAlreadyIsRefusedAndContinueCanBePressedAgain() {
        // The number is registered first so that the second registration attempt is refused.
        registerRider("385", "917000888")
        val model = registrationViewModel()
        model.onPhoneNumberChanged("917000888")
        model.onTermsCheckboxCheckedChange(true)
        waitUntil { model.observeState().value.isContinueButtonEnabled }
        model.onContinueButtonClick()
        // The code request's refusal (ContinueButtonClickFunction's error step) shows why and ends the loading.
        waitUntil { sent.isNotEmpty() && !model.observeState().value.isContinueButtonLoading }
        val dialog = (sent.single() as NavigationAction.NavigateToAction).route
        // The decoded route is also the assertion's message, so a failure shows what was sent.
        assertTrue(Uri.decode(dialog), Uri.decode(dialog).startsWith("apiErrorRoute/") && "already registered" in Uri.decode(dialog))
    }

    @Test
    fun aResendThatReachesNoServerEndsItsLoadingInTheNoInternetDialog() {
        registerRider("385", "917000999")
        val model = confirmationFor("385", "917000999")
        // The server is stopped only after confirmation is open, so just the resend request fails
        // to connect.
        RiderApiStandIn.stop()
        model.onResendClick()
        // ResendErrorContinuation ends the resend loading; the code can be sent again later.
        waitUntil { sent.isNotEmpty() && !model.observeState().value.isResendLoading }
        assertEquals("noInternetRoute", (sent.single() as NavigationAction.NavigateToAction).route)
    }

    /** The start's view model, built as the dependency graph builds it. */
    private fun startViewModel(): RiderAppViewModel {
        // A new Room in-memory database is built on every call, so no cached localization survives
        // between starts.
        val context = RuntimeEnvironment.getApplication()
        val appApi = retrofit.create(AppApi::class.java)
        val settings = RideContext(appApi).apply { scope = Dispatchers.IO }
        val localizations = LocalizationFetcher(appApi).apply {
            scope = Dispatchers.IO
            source = preferences
            store = Room.inMemoryDatabaseBuilder(context, RiderAppDatabase::class.java).build().localizationStore()
        }
        return RiderAppViewModel(
            settings, navigator, ToastManager(), settings, localizations, repository,
            ApiCache(context, OkHttpClient()), ApiClientHolder(navigator), SavedStateHandle(),
        )
    }

    @Test
    fun startOpensRegistrationWithoutSessionAndHomeWithOne() {
        // Fresh preferences hold no token, so the first start is expected to navigate to
        // registration.
        startViewModel()
        waitUntil { RegistrationRoutes.registrationRoute in sent }
        registerRider("385", "917000222")
        // Clearing drops the first start's actions, so the wait below can only match the second
        // start.
        sent.clear()
        startViewModel()
        waitUntil { HomeRoutes.home in sent }
    }

    @Test
    fun aTokenTheApiRefusesSignsOutAndLiftsTheLoadingCover() {
        // An access token the server does not know is stored before start.
        runBlocking { preferences.setAccessToken("at_unknown") }
        val model = startViewModel()
        waitUntil { NavigationAction.LogoutAction in sent }
        waitUntil { model.loading.value }
    }

    /** After a refused token's sign-out the rider signs in again: home opens once, from the sign-in. */
    @Test
    fun signingInAfterARefusedTokenOpensHomeOnce() {
        registerRider("385", "917000888")
        runBlocking { preferences.setAccessToken("at_unknown") }
        startViewModel()
        waitUntil { NavigationAction.LogoutAction in sent }
        sent.clear()
        val model = confirmationFor("385", "917000888")
        model.smsCode = RiderApiStandIn.issuedCode("+385917000888").toList()
        model.verifySmsCode()
        waitUntil { sent.any { it is NavigationAction.NavigateToAction && it.route == "homeGraph" } }
        // A further second of fake time lets any duplicate home navigation surface before
        // counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(sent.toString(), 1, sent.count { it is NavigationAction.NavigateToAction && it.route == "homeGraph" })
    }

    @Test
    fun aTokenOlderThanTwoWeeksIsRefreshedBeforeHomeOpens() {
        registerRider("385", "917000444")
        // Setting the last-update timestamp to 0 (the epoch) makes the stored token older than two
        // weeks.
        runBlocking { preferences.dataStore.edit { it[AppPreferencesRepositoryBase.PreferenceKeys.accessTokenLastUpdateTimestamp] = 0L } }
        sent.clear()
        startViewModel()
        waitUntil { HomeRoutes.home in sent }
        // The request log is also the message, so the failure lists every call that was made.
        assertTrue(RiderApiStandIn.requestLog().toString(), "GET /user/token/refresh -> 200" in RiderApiStandIn.requestLog())
    }

    @Test
    fun issuedCodeSignsInAndOpensHome() {
        registerRider("385", "917000333")
        val model = confirmationFor("385", "917000333")
        assertTrue(model.args.isLoginFlow)
        model.smsCode = RiderApiStandIn.issuedCode("+385917000333").toList()
        // Continue is enabled only after the filled code reaches the state, so it is polled.
        waitUntil { model.observeState().value.isContinueButtonEnabled }
        model.onContinueButtonClick()
        waitUntil { sent.isNotEmpty() }
        assertEquals("homeGraph", (sent.single() as NavigationAction.NavigateToAction).route)
        runBlocking { assertEquals("Rider", repository.getUser().name) }
    }

    @Test
    fun smsRetrieverMessageFillsAndVerifiesTheCode() {
        registerRider("385", "917000444")
        val model = confirmationFor("385", "917000444")
        val code = RiderApiStandIn.issuedCode("+385917000444")
        // This simulates the SMS Retriever broadcast with a SUCCESS status and a message
        // containing the code. The receiver is expected to fill the digits and verify them without
        // any click.
        model.smsReceiver.onReceive(
            RuntimeEnvironment.getApplication(),
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(Bundle().apply {
                putInt(SmsRetriever.EXTRA_STATUS, CommonStatusCodes.SUCCESS)
                putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code: $code")
            }),
        )
        waitUntil { sent.isNotEmpty() }
        // The digits shown must equal the issued code, not just the navigation.
        assertEquals(code, model.codeDigits.value.joinToString(""))
        assertEquals("homeGraph", (sent.single() as NavigationAction.NavigateToAction).route)
    }

    @Test
    fun aTypedDigitMovesTheCursorOnAndBackspaceBringsItBack() {
        registerRider("385", "917000777")
        val model = confirmationFor("385", "917000777")
        val focused = mutableListOf<Int>()
        // Only focus events are recorded, as field indexes in arrival order.
        jobs += CoroutineScope(Dispatchers.Main).launch { model.eventFlow.collect { if (it is FocusFieldEvent) focused += it.index } }
        // Typing into field 0 should move focus to field 1.
        model.onSmsCodeValueChange(0, "4")
        // Backspace in the empty second field clears the first, as the screen's key handler does.
        model.onSmsCodeValueChange(0, "")
        waitUntil { focused.size == 2 }
        // The order [1, 0] is forward after the digit, then back after the backspace.
        assertEquals(listOf(1, 0), focused)
    }

    @Test
    fun wrongCodeStopsLoadingAndStays() {
        registerRider("385", "917000555")
        val model = confirmationFor("385", "917000555")
        // Every digit is changed ('9' wraps to '0', anything else moves to the next character),
        // for example "1239" becomes "2340", so the code cannot match.
        val wrong = RiderApiStandIn.issuedCode("+385917000555").map { if (it == '9') '0' else it + 1 }
        model.smsCode = wrong
        model.verifySmsCode()
        // The refused code ends in the API error dialog; the screen stays and can be tried again.
        waitUntil { sent.isNotEmpty() }
        assertTrue((sent.single() as NavigationAction.NavigateToAction).route.startsWith("apiErrorRoute"))
        // Loading must end even though the server refused the code.
        waitUntil { !model.observeState().value.isContinueButtonLoading }
    }

    @Test
    fun resendTimerCountsDownFromTheServersWait() {
        registerRider("385", "917000666")
        val model = confirmationFor("385", "917000666")
        // The first value must lie within 1..30. waitUntil itself advances fake time by 50 ms per
        // round.
        waitUntil { model.resendSeconds.value in 1..30 }
        val first = model.resendSeconds.value
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // The ±1 window allows for a tick boundary; for example, a first value of 30 accepts 19 to
        // 21 after 10 fake seconds.
        assertTrue(model.resendSeconds.value in first - 11..first - 9)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // 30 more seconds passes the remaining count (at most 21), so the timer must stop at 0 and
        // not go negative.
        assertEquals(0, model.resendSeconds.value)
    }

    @Test
    fun theCountryChosenFromTheListShowsItsDialCodeOnThePhoneField() {
        StandInSession.resumeComposeDispatcher()
        val registration = registrationViewModel()
        val chooser = ChooseCountryViewModel(localization, navigator)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Both models are composed into a real activity so the list can be tapped through
        // semantics.
        activity.setContent { AppTheme.ThemeContent { ChooseCountryScreen(registration, chooser) } }
        chooser.onSearchPhraseChange("Latvia")
        var latvia: androidx.compose.ui.semantics.SemanticsNode? = null
        // The semantics tree is polled until a node with the text "Latvia" appears after
        // filtering.
        waitUntil {
            latvia = StandInSession.semanticsNodes(activity)
                .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Latvia" } == true }
            latvia != null
        }
        // The text node may not be clickable itself, so the walk climbs its parents to the first
        // one with OnClick and invokes it like a tap.
        generateSequence(latvia) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { NavigationAction.NavigateUpAction in sent }
        assertEquals("LV", registration.countryIsoCode)
        // The same registration model is reused, so the login screen must show the chosen
        // country's dial code.
        activity.setContent { AppTheme.ThemeContent { LoginScreen(registration, loginViewModel()) } }
        waitUntil { "+371" in StandInSession.texts(activity) }
        // The activity is finished and the looper idled so its teardown runs before the test ends.
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
