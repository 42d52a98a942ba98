/*
 * Checks the phone confirmation exchange over plain HTTP. RiderApiStandIn is started before each
 * test and stopped after it, and post() sends form fields to a path under its base URL. The JSON
 * bodies are read with the app's own Moshi models: RequestSmsResponse, VerifySmsCodeResponse and
 * ErrorResponse. The single test requests a code and keeps the phone token from that answer. It
 * then shows that a wrong code gets status 400 with error wrong_code, and that the code issued for
 * the number gets 200 with the same token echoed back.
 */
package tormevan.app.data.user

import com.squareup.moshi.Moshi
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.RiderApiStandIn
import tormevan.core.data.ErrorResponse

/**
 * Confirming a phone by SMS code, as the app's own JSON models read the rider API's answers:
 * the code issued for a number verifies it, a wrong code comes back as the error the app shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneCodeExchangeTest {

    private val moshi = Moshi.Builder().build()
    private val client = OkHttpClient()

    @Before
    fun startApi() {
        RiderApiStandIn.start(0)
    }

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    /**
     * Returns the status code and the body text as a pair. use closes the response once both are
     * read, and body!! fails the test if the response carries no body.
     */
    private fun post(path: String, vararg fields: Pair<String, String>): Pair<Int, String> {
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(RiderApiStandIn.baseUrl() + path).post(form).build()
        return client.newCall(request).execute().use { it.code to it.body!!.string() }
    }

    @Test
    fun issuedCodeConfirmsThePhoneAndAWrongCodeIsRefused() {
        val (status, body) = post("user/phone/code/request", "phone_prefix" to "385", "phone" to "911234567", "flow" to "REGISTRATION")
        assertEquals(200, status)
        val requested = moshi.adapter(RequestSmsResponse::class.java).fromJson(body)!!
        val phoneToken = requested.phoneToken
        assertNotNull(phoneToken)

        // The token from the request step is what ties the verify call to the number; the code
        // alone is not sent with the phone.
        val wrong = post("user/phone/code/verify", "code" to "wrong", "phone_token" to phoneToken!!)
        assertEquals(400, wrong.first)
        assertEquals("wrong_code", moshi.adapter(ErrorResponse::class.java).fromJson(wrong.second)!!.error)

        // The issued code is looked up by the number in full form: the prefix 385 and the local
        // number 911234567 joined behind a plus.
        val code = RiderApiStandIn.issuedCode("+385911234567")
        val verified = post("user/phone/code/verify", "code" to code, "phone_token" to phoneToken!!)
        assertEquals(200, verified.first)
        assertEquals(phoneToken, moshi.adapter(VerifySmsCodeResponse::class.java).fromJson(verified.second)!!.phoneToken)
    }
}
