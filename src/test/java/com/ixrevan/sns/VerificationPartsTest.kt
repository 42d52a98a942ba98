/*
 * Each test builds the part under test by hand, with small local implementations of its
 * collaborators. These are a JDK HttpServer on a loopback port for the call adapter, a listener on
 * Analytics for the event factory, and in-memory repositories for ErrorViewModel.
 */
package com.ixrevan.sns

import android.os.Looper
import com.ixrevan.sns.core.analytics.Analytics
import com.ixrevan.sns.core.analytics.EventFactory
import com.ixrevan.sns.core.analytics.Screen
import com.ixrevan.sns.core.analytics.SdkEvent
import com.ixrevan.sns.core.common.ErrorMapper
import com.ixrevan.sns.core.data.adapter.network.NetworkResponseCallAdapterFactory
import com.ixrevan.sns.core.data.model.AppConfig
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.core.data.model.SNSTrackEvents
import com.ixrevan.sns.core.data.model.remote.response.NetworkResponse
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DynamicRepository
import com.ixrevan.sns.core.data.source.extensions.ExtensionProvider
import com.ixrevan.sns.presentation.screen.error.common.ErrorViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET

/**
 * Parts of the ID-verification code that run without the verification provider: the call adapter
 * that maps error bodies, the analytics event strings, and an error screen's preparation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VerificationPartsTest {

    /**
     * id has a default, so a body without it still parses, with id set to null.
     */
    data class Applicant(val id: String? = null)

    interface Api {
        @GET("ok")
        fun ok(): Call<Applicant>

        @GET("bad")
        fun bad(): Call<Applicant>
    }

    /**
     * Keeps the status code and the parsed error body; the exception's message is the body's
     * description, or null when there is no body.
     */
    class ApiError(val code: Int, val body: NetworkResponse<*>?) : Exception(body?.description)

    @Test
    fun errorBodiesReachTheErrorMapperAsNetworkResponses() {
        /**
         * Port 0 lets the system choose a free port, which is read back from server.address for
         * the base URL.
         */
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/ok") { exchange ->
            val body = """{"id":"a1"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/bad") { exchange ->
            val body = """{"code":401,"errorCode":4001,"description":"token expired"}""".toByteArray()
            exchange.sendResponseHeaders(401, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val errors = object : ErrorMapper {
                // The body is cast with as?, so anything other than a NetworkResponse arrives as a
                // null body, and the exception's message is then null.
                override fun map(code: Int, body: Any?): Throwable = ApiError(code, body as? NetworkResponse<*>)
                override fun map(error: Throwable): Throwable = error
            }
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val api = Retrofit.Builder()
                .baseUrl("http://127.0.0.1:${server.address.port}/")
                .addCallAdapterFactory(NetworkResponseCallAdapterFactory(errors))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(Api::class.java)

            assertEquals("a1", api.ok().execute().body()?.id)
            try {
                api.bad().execute()
                // fail throws an AssertionError, which the catch for ApiError does not take, so a
                // 401 that returns normally fails the test.
                fail("an error status must throw")
            } catch (e: ApiError) {
                assertEquals(401, e.code)
                // 4001 is the errorCode field of the /bad body, so this shows the body was parsed
                // and not just the status read.
                assertEquals(4001, e.body?.errorCode)
                assertEquals("token expired", e.message)
            }
        } finally {
            // The server is stopped in finally so that the port is released even when an assertion
            // fails.
            server.stop(0)
        }
    }

    @Test
    fun eventsJoinTheirSegmentsIntoTheActivity() {
        val received = mutableListOf<SNSTrackEvents>()
        val latch = CountDownLatch(1)
        Analytics.eventListener = { event -> received.add(event); latch.countDown() }
        try {
            EventFactory.create().withEvent(SdkEvent.TrackingDisabled).withPayloadPairs("a" to 1).send(true)
            assertTrue(latch.await(5, TimeUnit.SECONDS))
            // The activity joins the event's segments: TrackingDisabled becomes
            // msdk:trackingDisabled.
            assertEquals("msdk:trackingDisabled", received.single().activity)
            assertEquals(mapOf("a" to 1), received.single().payload)
            assertTrue(received.single().timestamp.endsWith("UTC"))
        } finally {
            // Reset runs in finally so that the listener set above does not outlive this test.
            Analytics.reset()
        }
    }

    @Test
    fun anErrorScreenFillsItsTextsOnceTheSdkIsReady() {
        // This stays null until the test sets Ready, so the view model starts before the SDK is
        // ready.
        val sdkState = MutableStateFlow<SNSSDKState?>(null)
        val common = object : CommonRepository {
            override fun sdkState() = sdkState
        }
        val data = object : DynamicRepository {
            override suspend fun config() = AppConfig()
            // The title is marked up as <b>Oops</b>; the assertions below expect its text without
            // the tags.
            override suspend fun strings() = mapOf(
                "sns_oops_fatal_title" to "<b>Oops</b>",
                "sns_oops_fatal_html" to "Something went wrong",
                "sns_oops_action_goBack" to "Go back",
            )
            override suspend fun featureFlags() = emptyMap<String, Boolean>()
        }
        val model = ErrorViewModel(ExtensionProvider(), common, data)
        shadowOf(Looper.getMainLooper()).idle()
        // Idling the looper while the state is still null leaves the title unset, because the
        // texts wait for Ready.
        assertEquals(null, model.viewState.value.title)

        sdkState.value = SNSSDKState.Ready
        shadowOf(Looper.getMainLooper()).idle()
        // toString drops the styling, so <b>Oops</b> compares as Oops.
        assertEquals("Oops", model.viewState.value.title.toString())
        assertEquals("Something went wrong", model.viewState.value.subtitle.toString())
        assertEquals("Go back", model.viewState.value.goBack)
        assertTrue(model.internalState.value.isPrepared)
    }
}
