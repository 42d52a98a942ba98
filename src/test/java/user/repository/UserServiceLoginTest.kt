/*
 * Calls UserService's Retrofit methods directly, with no auth client, against RiderApiStandIn,
 * which is started before and stopped after each test. The first login with a newly verified phone
 * token fails with an HttpException; its error body, parsed as LoginResponseError, has
 * addActionRegister set. After register with that same phone token, login returns a non-empty
 * token.
 */
package user.repository

import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.RiderApiStandIn
import tormevan.app.data.user.LoginResponseError

/**
 * Logging in by phone through the app's UserService: a confirmed number with no account is refused
 * with an answer that offers registration; once registered, the same confirmed number logs in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserServiceLoginTest {

    private val moshi = Moshi.Builder().build()

    @Before
    fun startApi() {
        RiderApiStandIn.start(0)
    }

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    @Test
    fun unknownNumberIsOfferedRegistrationThenLogsIn() = runBlocking {
        val api = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(UserService::class.java)
        val requested = api.requestPhoneCode("385", "917654321", "en", "REGISTRATION", "device-1", "ANDROID", "15", "")
        val phoneToken = api.verifyPhoneCode(RiderApiStandIn.issuedCode("+385917654321"), requested.phoneToken!!, "en", "device-1", "")
            .phoneToken

        // A Retrofit suspend call throws HttpException on a non-2xx answer, so the catch parses
        // its error body. A successful login yields null and fails the check below.
        val refused = try {
            api.login(phoneToken, "6.73", "device-1", "ANDROID", "15", "en")
            null
        } catch (e: HttpException) {
            moshi.adapter(LoginResponseError::class.java).fromJson(e.response()!!.errorBody()!!.string())
        }
        assertTrue(refused!!.addActionRegister)

        // register takes a multipart form, and the phone_token field ties the new account to the
        // verified number.
        val registered = api.register(
            MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("email", "rider@example.com").addFormDataPart("name", "Rider")
                .addFormDataPart("phone_token", phoneToken).addFormDataPart("language", "en").build()
        )
        assertTrue(registered.token.isNotEmpty())
        // The same phone token that was refused before registration now logs in.
        assertEquals(false, api.login(phoneToken, "6.73", "device-1", "ANDROID", "15", "en").token.isEmpty())
    }
}
