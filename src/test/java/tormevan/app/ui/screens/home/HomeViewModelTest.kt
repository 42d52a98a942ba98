/*
 * Builds a complete HomeViewModel by hand over RiderApiStandIn. One Retrofit serves AppApi and
 * UserService, preferences live in a temp-file DataStore, localization is a fixed default and
 * logout does nothing. Each test resets and starts the API, then sets the rider.api.url system
 * property to its base URL before any model is built. defaultFlow is given a list of ControlFlow
 * values. It returns the entry whose id the API names as the default, or the first entry when that
 * id is not in the list.
 */
package tormevan.app.ui.screens.home

import account.DeleteAccountUseCase
import analytics.Analytics
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import api.ApiClientHolder
import app.language.actions.LanguageSelectionHandler
import app.navigation.Navigator
import app.network.AppApi
import app.network.CarSettings
import app.network.RideContext
import base.ApiCache
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.RiderApiStandIn
import tormevan.app.data.app.ControlFlow
import tormevan.app.location.RiderLocationObserver
import user.domain.UserRepository
import user.repository.UserRepositoryImpl
import user.repository.UserService

/**
 * The home screen's view model against the API stand-in: with several control flows, home opens
 * on the one the rider API names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeViewModelTest {
    private val navigator = Navigator()
    /**
     * The tests pass these same instances in their lists and compare the returned flow to them
     * with assertEquals.
     */
    private val sharing = ControlFlow("SHARING", "", "flow.sharing")
    private val rental = ControlFlow("RENTAL", "", "flow.rental")
    private val taxi = ControlFlow("TAXI", "", "flow.taxi")

    @Before
    fun start() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        // Set after start, like every other read of baseUrl in this file.
        System.setProperty("rider.api.url", RiderApiStandIn.baseUrl())
    }

    @After
    fun stop() {
        RiderApiStandIn.stop()
    }

    /**
     * A new model per call, each with its own preferences directory, so calls within one test
     * share only the API's state.
     */
    private fun home(): HomeViewModel {
        val context = RuntimeEnvironment.getApplication()
        val retrofit = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build()
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        val carSettings = CarSettings(context, retrofit.create(AppApi::class.java), logout, Dispatchers.IO)
        val dir = Files.createTempDirectory("prefs").toFile()
        val preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        val users = UserRepositoryImpl(
            context, retrofit.create(UserService::class.java), preferences, Analytics.getInstance(),
            Moshi.Builder().build(), navigator, Dispatchers.IO,
        )
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        // The same navigator goes to the model, the account deletion, the users and the API client
        // holder, so all their navigation lands on one stream.
        return HomeViewModel(
            localization, navigator, ApiCache(context, OkHttpClient()), users, preferences, carSettings,
            ApiClientHolder(navigator), LanguageSelectionHandler(null, Dispatchers.IO), Analytics.getInstance(),
            RiderLocationObserver(carSettings), RideContext(retrofit.create(AppApi::class.java)),
        )
    }

    @Test
    fun homeOpensOnTheFlowTheRiderApiNames() = runBlocking {
        val model = home()
        // With no default set, SHARING comes back even though RENTAL is first in the list, so the
        // choice follows the API's answer and not the list order.
        assertEquals(sharing, model.defaultFlow(listOf(rental, sharing, taxi)))
        // The default changes between two calls on the same model, and the second call returns
        // TAXI, so defaultFlow asks again each time.
        RiderApiStandIn.setDefaultFlow("TAXI")
        assertEquals(taxi, model.defaultFlow(listOf(rental, sharing, taxi)))
    }

    @Test
    fun aFlowTheRiderHasNotGotFallsBackToTheFirst() = runBlocking {
        RiderApiStandIn.setDefaultFlow("TAXI")
        // TAXI is not in [rental, sharing], so the first entry, rental, is returned.
        assertEquals(rental, home().defaultFlow(listOf(rental, sharing)))
    }
}
