/*
 * signIn resets the rider API and the SDK objects the tests script, and builds a
 * UserRepositoryImpl on a signed-in session. It then marks that rider as needing ID verification
 * and wraps the repository in IdVerificationGuard. Navigation actions are recorded in order, and
 * next() takes them one at a time. goOn asks the guard to proceed and, once the guard routes to
 * the required dialog, builds that dialog's view model from the route's argument. After each
 * change on the server, the tests call getUser again before asking the guard.
 */
package idver

import account.DeleteAccountUseCase
import analytics.Analytics
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.request.AnalyticsTracker
import app.request.SumsubApi
import app.usecases.IdVerificationGuard
import app.usecases.PaymentDependencies
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import idverificationrequired.IdVerificationRequiredRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import retrofit2.Retrofit
import stubs.RiderApiStandIn
import stubs.SumsubSdkStandIn
import subscription.StandInSession
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredViewModel
import user.repository.UserRepositoryImpl
import user.repository.UserService

/**
 * A rider who must verify their ID is sent to the required dialog; its button opens the
 * verification provider's flow with a token from the rider API, and once the provider approves the
 * rider goes on; documents awaiting review show the in-progress dialog. A rejected review keeps them
 * out; an expired session ends at the token request, a network error in the error dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IdVerificationJobsTest {

    private val navigator = Navigator()
    private val sent = mutableListOf<NavigationAction>()
    private val jobs = mutableListOf<Job>()
    private lateinit var retrofit: Retrofit
    private lateinit var users: UserRepositoryImpl
    private lateinit var guard: IdVerificationGuard

    @Before
    fun signIn() {
        RiderApiStandIn.reset()
        SumsubSdkStandIn.reset()
        RiderApiStandIn.start(0)
        retrofit = StandInSession.signedInRetrofit()
        OneSignal.initWithContext(RuntimeEnvironment.getApplication(), "00000000-0000-0000-0000-000000000000")
        val dir = Files.createTempDirectory("prefs").toFile()
        val preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        users = UserRepositoryImpl(
            RuntimeEnvironment.getApplication(), retrofit.create(UserService::class.java), preferences,
            Analytics.getInstance(), Moshi.Builder().build(), navigator, Dispatchers.IO,
        )
        // The rider's phone comes from a first getUser, so the requirement is set on the signed-in
        // rider. The second getUser fetches the user again after the change.
        RiderApiStandIn.requireIdVerification(runBlocking { users.getUser() }.phone)
        runBlocking { users.getUser() }
        guard = IdVerificationGuard(navigator, users)
        jobs += CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
    }

    @After
    fun stop() {
        jobs.forEach { it.cancel() }
        RiderApiStandIn.stop()
    }

    /**
     * Waits for at least one action and removes the oldest, so consecutive calls return actions in
     * the order they were sent.
     */
    private fun next(): NavigationAction {
        StandInSession.awaitOnMain { sent.isNotEmpty() }
        return sent.removeAt(0)
    }

    /** Asks the guard to go on; the required dialog's view model when it sends the rider there. */
    private fun goOn(onSuccess: () -> Unit): IdVerificationRequiredViewModel {
        // The guard is asked first; the dialog's view model is built only from the route the guard
        // then sends.
        guard.requireIdVerification(onSuccess)
        val route = (next() as NavigationAction.NavigateToAction).route
        // The route is the failure message, so a wrong destination shows where the guard went.
        assertTrue(route, route.startsWith("idVerificationRequiredRoute/"))
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        val session = PaymentDependencies(
            ApiClientHolder(navigator),
            AnalyticsTracker(retrofit.create(SumsubApi::class.java), DeleteAccountUseCase(users, navigator), Dispatchers.IO),
        )
        // The argument is decoded once, as navigation would do before the view model reads it.
        val argument = route.removePrefix("idVerificationRequiredRoute/")
        return IdVerificationRequiredViewModel(
            SavedStateHandle(mapOf("argumentPlaceholder" to Uri.decode(argument))), localization, navigator, session, guard,
        )
    }

    private fun verify(model: IdVerificationRequiredViewModel) {
        // The click gets a real activity that Robolectric has created and brought up through
        // setup().
        model.onVerifyButtonClick(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
    }

    @Test
    fun aRiderWithoutVerifiedIdIsVerifiedAndGoesOn() {
        var wentOn = false
        val model = goOn { wentOn = true }
        // onSuccess must not run while the rider still needs verification.
        assertFalse(wentOn)

        verify(model)
        assertEquals(NavigationAction.PopBackStackUpToAction(IdVerificationRequiredRoute.ROUTE, true), next())
        // single() also checks that the provider's flow was launched exactly once.
        assertEquals("Approved", SumsubSdkStandIn.launches().single().status)
        assertTrue(runBlocking { users.getUser() }.isVerified)
        // With the rider verified, the guard runs onSuccess before returning, as the assertion
        // right after shows.
        guard.requireIdVerification { wentOn = true }
        assertTrue(wentOn)
    }

    @Test
    fun aRejectedReviewKeepsTheRiderRequiredToVerify() {
        SumsubSdkStandIn.setReviewApproved(false)
        val model = goOn { }
        verify(model)
        // The action after the verify click is taken but not checked; the test only needs it out
        // of the queue.
        next()
        assertEquals("Rejected", SumsubSdkStandIn.launches().single().status)
        runBlocking { users.getUser() }
        // goOn asserts that the rider is routed to the required dialog again, and the lambda fails
        // the test if the guard lets them through.
        goOn { throw AssertionError("a rejected rider went on") }
    }

    @Test
    fun anExpiredSessionEndsAtTheTokenRequest() {
        val model = goOn { }
        // Tokens expire after the dialog has opened, so the verify click's token request is the
        // first call to fail.
        RiderApiStandIn.expireAccessTokens()
        verify(model)
        assertEquals(NavigationAction.LogoutAction, next())
        // No launch is recorded, because the flow never starts without a token.
        assertTrue(SumsubSdkStandIn.launches().isEmpty())
    }

    @Test
    fun documentsAwaitingReviewShowTheInProgressScreenUntilApproved() {
        SumsubSdkStandIn.holdReview(true)
        verify(goOn { })
        next()
        val launch = SumsubSdkStandIn.launches().single()
        // With the review held, the launch ends Pending rather than Approved or Rejected.
        assertEquals("Pending", launch.status)
        runBlocking { users.getUser() }
        guard.requireIdVerification { throw AssertionError("an unreviewed rider went on") }
        assertEquals("idVerificationInProgressRoute", (next() as NavigationAction.NavigateToAction).route)

        // The review is approved for the applicant tied to the launch's access token, and the user
        // is fetched again before the guard is asked.
        RiderApiStandIn.reviewApplicant(launch.accessToken, true)
        runBlocking { users.getUser() }
        var wentOn = false
        guard.requireIdVerification { wentOn = true }
        assertTrue(wentOn)
    }

    @Test
    fun aNetworkErrorShowsTheNoInternetDialog() {
        val model = goOn { }
        // The server stops after the dialog has opened, so only the verify click's requests find
        // no server.
        RiderApiStandIn.stop()
        verify(model)
        // No server answers: the no-internet dialog opens (ApiClientHolder).
        assertEquals("noInternetRoute", (next() as NavigationAction.NavigateToAction).route)
        assertTrue(SumsubSdkStandIn.launches().isEmpty())
    }
}
