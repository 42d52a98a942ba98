package auth

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.squareup.moshi.Moshi
import core.network.errors.ApiException
import fetch.Fetcher
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.ApiClient
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.RiderApiStandIn
import user.repository.UserService

/**
 * The rider API client (ApiClient over AuthClient, tokens in the app's preferences) against the
 * API stand-in: an expired access token is refreshed once and the call retried; a refused refresh
 * drops the token; a refused call's error body becomes an ApiException through the Fetcher.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TokenRefreshTest {

    private val moshi = Moshi.Builder().build()
    private lateinit var preferences: AppPreferencesRepository
    private lateinit var api: UserService

    @Before
    fun start() {
        RiderApiStandIn.start(0)
        System.setProperty("rider.api.url", RiderApiStandIn.baseUrl())
        // A new temporary directory per test gives each run an empty DataStore file, so no token
        // carries over from an earlier test.
        val dir = Files.createTempDirectory("prefs").toFile()
        preferences = AppPreferencesRepository().apply {
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        // ApiClient, AuthClient and TokenStore get the same preferences instance, so a token
        // written by one is the token the others read.
        val client = ApiClient(AuthClient(TokenStore(preferences), preferences, OkHttpClient()), preferences, moshi)
        api = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl()).client(client.httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(UserService::class.java)
    }

    @After
    fun stop() {
        RiderApiStandIn.stop()
        RiderApiStandIn.reset()
    }

    private suspend fun registerRider(): String {
        val requested = api.requestPhoneCode("385", "917000111", "en", "REGISTRATION", "device-1", "ANDROID", "15", "")
        // The code is looked up by the full number, which is the country code and number above
        // joined after a plus: "385" and "917000111" give "+385917000111".
        val phoneToken = api.verifyPhoneCode(RiderApiStandIn.issuedCode("+385917000111"), requested.phoneToken!!, "en", "device-1", "")
            .phoneToken
        val token = api.register(
            MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("email", "rider@example.com").addFormDataPart("name", "Rider")
                .addFormDataPart("phone_token", phoneToken).addFormDataPart("language", "en").build()
        ).token
        preferences.setAccessToken(token)
        return token
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() = runBlocking {
        val oldToken = registerRider()
        RiderApiStandIn.expireAccessTokens()

        assertEquals("Rider", api.getUser().name)
        val newToken = preferences.observe().first().accessToken
        assertNotEquals(oldToken, newToken)
        assertTrue(newToken!!.isNotEmpty())
        // Only the last three entries are compared, because registration logged its own requests
        // before these.
        val log = RiderApiStandIn.requestLog().takeLast(3)
        assertEquals(listOf("GET /user -> 401", "GET /user/token/refresh -> 200", "GET /user -> 200"), log)
    }

    @Test
    fun refusedRefreshDropsTheTokenAndTheCallFails() = runBlocking {
        preferences.setAccessToken("at_unknown")
        // The try yields null when getUser succeeds, and the !! below then throws and fails the
        // test.
        val failed = try {
            api.getUser()
            null
        } catch (e: HttpException) {
            e
        }
        assertEquals(401, failed!!.code())
        assertNull(preferences.observe().first().accessToken)
    }

    @Test
    fun refusedCallBecomesApiExceptionWithTheServersMessage() = runBlocking {
        val failure = try {
            // The test expects first() on the Fetcher's flow to throw the refused call's failure
            // as an ApiException.
            Fetcher({ api.verifyPhoneCode("000000", "pt_unknown", "en", "device-1", "") }, Dispatchers.IO).flow.first()
            null
        } catch (e: ApiException) {
            e
        }
        assertEquals("Please request a new code", failure!!.message)
        // response.code holds the server's error code string, which is separate from the
        // human-readable message.
        assertEquals("invalid_phone_token", failure.response.code)
    }
}
