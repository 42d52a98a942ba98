/*
 * Checks that joining loyalty level 2, with a client whose name lookups always fail, ends in one
 * navigation to the no-internet route. The view model sits on a real LoyaltyRepository over
 * Retrofit, so the failure comes from OkHttp's resolver and not from a faked repository. A
 * collector on the main dispatcher gathers the navigator's events before onLevelClick runs. The
 * test then waits until an event has come and joinLevelLoading is back to null, so the assertion
 * sees a finished join.
 */
package tormevan.app.ui.screens.loyalty

import account.DeleteAccountUseCase
import api.ApiClientHolder
import app.navigation.NavigationAction
import app.navigation.Navigator
import base.ApiCache
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import loyalty.LoyaltyApi
import loyalty.LoyaltyRepository
import okhttp3.Dns
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import subscription.StandInSession
import user.domain.UserRepository

/** Loyalty's level join on a phone without network (its server's name can't be looked up). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoyaltyJobsTest {

    @Test
    fun joiningALevelWithoutNetworkOpensTheNoInternetDialog() {
        val navigator = Navigator()
        val offline = OkHttpClient.Builder().dns(object : Dns {
            // Every lookup throws UnknownHostException, so each request fails before any
            // connection is tried, as on a phone without network.
            override fun lookup(hostname: String): List<InetAddress> = throw UnknownHostException(hostname)
        }).build()
        val api = Retrofit.Builder().baseUrl("https://app.service.example/api/v1/").client(offline)
            .addConverterFactory(MoshiConverterFactory.create()).build().create(LoyaltyApi::class.java)
        // The user repository's logout does nothing, so building DeleteAccountUseCase touches no
        // account state.
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        val model = LoyaltyViewModel(
            object : LocalizationFlowProvider {
                override fun localizationFlow() = MutableStateFlow(Localization())
            },
            navigator, LoyaltyRepository(api, logout, Dispatchers.IO),
            ApiCache(RuntimeEnvironment.getApplication(), OkHttpClient()), ApiClientHolder(navigator),
        )
        val sent = mutableListOf<NavigationAction>()
        // Collection starts before onLevelClick, so an event sent during the join is gathered into
        // sent.
        val job = CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } }
        model.onLevelClick(2)
        // Waits on both the event and joinLevelLoading going back to null, so the join has
        // finished when the assertion runs.
        StandInSession.awaitOnMain { sent.isNotEmpty() && model.joinLevelLoading.value == null }
        // single() also fails if more than one event was sent, so exactly one navigation is
        // checked.
        assertEquals("noInternetRoute", (sent.single() as NavigationAction.NavigateToAction).route)
        // The collector would otherwise keep running after the test.
        job.cancel()
    }
}
