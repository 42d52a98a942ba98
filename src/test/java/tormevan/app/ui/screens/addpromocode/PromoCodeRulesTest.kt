/*
 * Exercises AddPromoCodeViewModel on UserRepositoryImpl against RiderApiStandIn, with every
 * Navigator event collected into sent. Error dialogs the app opens can then be read back as
 * decoded apiErrorRoute routes. Each test resets and starts the API and points the navigator at a
 * controller on addPromoCodeRoute. Teardown idles the main looper, cancels every collecting job
 * and stops the API. redeem types a code, presses submit and waits on the main thread until the
 * caller's condition holds. The scanner test goes through ScanCodeViewModel and hands its result
 * back the way the navigation host does.
 */
package tormevan.app.ui.screens.addpromocode

import analytics.Analytics
import android.net.Uri
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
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
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.ui.screens.codescan.ScanCodeViewModel
import user.repository.UserRepositoryImpl
import user.repository.UserService

/** A promo code's credit is added once: the code entered again, or an unknown one, shows the server's refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromoCodeRulesTest {

    private val navigator = Navigator()
    /**
     * Every NavigationAction the navigator emits, in order; the collector launched in signIn fills
     * it.
     */
    private val sent = mutableListOf<NavigationAction>()
    /**
     * Coroutines launched on Dispatchers.Main by signIn and promoCodes; stop cancels each of them
     * so none outlives its test.
     */
    private val jobs = mutableListOf<Job>()

    @Before
    fun signIn() {
        // Each test expects its first WELCOME5 redemption to succeed, so the API is reset before
        // it starts.
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        // The promo code screen is on the back stack, where the scanner hands its code back.
        navigator.navController = StandInSession.navControllerAt("addPromoCodeRoute")
        // The collector runs on the main looper, so actions land in sent only while that looper is
        // idled, as awaitOnMain and stop do.
        jobs += CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
    }

    @After
    fun stop() {
        // Drains the main looper before the collectors are cancelled and the API is stopped.
        shadowOf(Looper.getMainLooper()).idle()
        jobs.forEach { it.cancel() }
        RiderApiStandIn.stop()
    }

    /**
     * Built on first use, so every view model in a test shares one repository and one signed-in
     * rider unless a test passes its own.
     */
    private val users by lazy { usersOn(StandInSession.signedInRetrofit()) }

    /**
     * Each call makes a fresh temp directory for the preferences DataStore, so no preference file
     * is shared between repositories or tests.
     */
    private fun usersOn(retrofit: retrofit2.Retrofit): UserRepositoryImpl {
        val dir = Files.createTempDirectory("prefs").toFile()
        val preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        return UserRepositoryImpl(
            RuntimeEnvironment.getApplication(), retrofit.create(UserService::class.java),
            preferences, Analytics.getInstance(), Moshi.Builder().build(), navigator, Dispatchers.IO,
        )
    }

    /** The promo code screen's view model of the one signed-in rider. */
    private fun promoCodes(users: UserRepositoryImpl = this.users): AddPromoCodeViewModel {
        // A localization flow that never changes and holds a default Localization().
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        return AddPromoCodeViewModel(SavedStateHandle(), Analytics.getInstance(), localization, ApiClientHolder(navigator), users)
            .also { model ->
                model.sessionRepository = navigator
                // The screen's state is shared while collected, as the screen does.
                jobs += CoroutineScope(Dispatchers.Main).launch { model.container.state.collect {} }
            }
    }

    /**
     * The condition belongs to the caller. A success waits for the redeemed dialog, and a refusal
     * waits for an error route and for the submit button to stop loading.
     */
    private fun redeem(model: AddPromoCodeViewModel, code: String, until: () -> Boolean) {
        model.setPromoCode(code)
        model.onSubmitButtonClick()
        StandInSession.awaitOnMain(until)
    }

    /**
     * Navigation routes carry their arguments encoded, so each route is decoded before the error
     * text is searched.
     */
    private fun errorDialogs() = sent.filterIsInstance<NavigationAction.NavigateToAction>()
        .map { Uri.decode(it.route) }.filter { it.startsWith("apiErrorRoute/") }

    @Test
    fun aPromoCodeUsedTwiceIsRefusedTheSecondTime() {
        val model = promoCodes()
        redeem(model, "WELCOME5") { model.container.state.value.promoCodeRedeemedDialogData.isVisible }
        assertTrue(model.container.state.value.promoCodeRedeemedDialogData.isVisible)
        // No error route after the first redemption: the credit went through.
        assertTrue(errorDialogs().isEmpty())

        // A second view model of the same rider, on the same lazily built repository, submits the
        // same code again.
        val again = promoCodes()
        redeem(again, "WELCOME5") { errorDialogs().isNotEmpty() && !again.container.state.value.isSubmitButtonLoading }
        assertFalse(again.container.state.value.promoCodeRedeemedDialogData.isVisible)
        assertTrue(errorDialogs().any { it.contains("You have already used the promo code WELCOME5") })
    }

    @Test
    fun aPromoCodeAddedWhileTheRiderCannotBeReloadedShowsNoError() {
        // After the code is added the rider is loaded again; here the API fails that reload.
        val reloads = java.util.concurrent.atomic.AtomicInteger()
        val signedIn = StandInSession.signedInRetrofit()
        // Adds an interceptor to the signed-in OkHttpClient. A GET whose path ends in /user is
        // answered locally with status 500 and an empty JSON object, and counted. Every other
        // request goes on to the API.
        val client = (signedIn.callFactory() as okhttp3.OkHttpClient).newBuilder().addInterceptor { chain ->
            val request = chain.request()
            if (request.method != "GET" || !request.url.encodedPath.endsWith("/user")) chain.proceed(request)
            else okhttp3.Response.Builder().request(request).protocol(okhttp3.Protocol.HTTP_1_1).code(500).message("Server Error")
                .body(okhttp3.ResponseBody.create(null, "{}")).build().also { reloads.incrementAndGet() }
        }.build()
        // The model runs on a repository built over the intercepted client, so only its own
        // reloads fail.
        val model = promoCodes(usersOn(signedIn.newBuilder().client(client).build()))
        // Waits for both the redeemed dialog and at least one failed reload, so the failure has
        // already happened when errors are checked.
        redeem(model, "WELCOME5") { model.container.state.value.promoCodeRedeemedDialogData.isVisible && reloads.get() > 0 }
        // Gives any error navigation from the failed reload one second of main-looper time to
        // arrive before asserting that none did.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(errorDialogs().isEmpty())
    }

    @Test
    fun anUnknownPromoCodeShowsItsError() {
        val model = promoCodes()
        redeem(model, "NOSUCHCODE") { errorDialogs().isNotEmpty() && !model.container.state.value.isSubmitButtonLoading }
        assertFalse(model.container.state.value.promoCodeRedeemedDialogData.isVisible)
        assertTrue(errorDialogs().any { it.contains("The promo code NOSUCHCODE does not exist") })
    }

    @Test
    fun aScannedPromoCodeIsAddedToTheBalance() {
        val model = promoCodes()
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        // The scanner's argument is JSON encoded into the route placeholder; isPromo marks this as
        // a promo scan.
        val scanner = ScanCodeViewModel(SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode("""{"isPromo":true}"""))), localization)
            .also { it.sessionRepository = navigator }
        scanner.onQrCodeDetected("WELCOME5", "QR_CODE")
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        // The navigation host leaves the scanner and hands its result to the promo code screen.
        val result = (sent.single() as NavigationAction.PopBackStackUpToAction).result!!
        // The result goes to the addPromoCodeRoute entry under the scanner's key. The promo model
        // for that screen then redeems the code, as the wait for its dialog below shows.
        navigator.setResult(result.result, result.key, "addPromoCodeRoute")

        StandInSession.awaitOnMain { model.container.state.value.promoCodeRedeemedDialogData.isVisible }
        // The dialog text names the amount the API credits for WELCOME5.
        assertEquals("€5.00 was added to your balance", model.container.state.value.promoCodeRedeemedDialogData.message)
        assertTrue(errorDialogs().isEmpty())
    }
}
