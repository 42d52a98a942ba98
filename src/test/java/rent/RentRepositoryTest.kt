package rent

import account.DeleteAccountUseCase
import api.ApiClientHolder
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import evleren.PositiveClickFlowCoroutine
import evleren.ResetCancelBookingLoading
import app.navigation.NavigationAction
import kotlinx.coroutines.flow.MutableStateFlow
import tormevan.app.ui.screens.evleren.CancelBookingViewModel
import app.navigation.Navigator
import com.squareup.moshi.Moshi
import core.network.errors.ApiException
import fetch.Fetcher
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.RiderApiStandIn
import tormevan.app.data.rent.BookVehicleResponseError
import tormevan.app.data.rent.BookVehicleResponseSuccess
import user.domain.UserRepository

/**
 * The rental calls of RentRepository against the rider API stand-in, through the Fetcher the view
 * models use: a checked period, a booking (refused a second time while it is active) and its
 * cancelling from the cancel-booking dialog's view model; a period that ends before it starts is refused with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RentRepositoryTest {

    /**
     * One Moshi instance serves both the Retrofit converter and the repository.
     */
    private val moshi = Moshi.Builder().build()
    /**
     * Only the fake UserRepository's logout sets this, so it stays false unless the repository's
     * account-deletion path reaches logout.
     */
    private var loggedOut = false
    private lateinit var repository: RentRepository
    /**
     * A default Localization is enough for the view models' constructors; the tests read no text
     * from it.
     */
    private val localization = object : LocalizationFlowProvider {
        override fun localizationFlow() = MutableStateFlow(Localization())
    }

    @Before
    fun startApi() {
        RiderApiStandIn.start(0)
        RiderApiStandIn.reset()
        val client = OkHttpClient()
        // Posts the fields form-encoded, adds a bearer header only when a token is given, and
        // returns the body as a string; use closes the response.
        fun form(path: String, token: String?, vararg fields: Pair<String, String>): String {
            val request = Request.Builder().url(RiderApiStandIn.baseUrl() + path)
                .apply { token?.let { header("Authorization", "Bearer $it") } }
                .post(FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()).build()
            return client.newCall(request).execute().use { it.body!!.string() }
        }
        // Takes the first quoted string value of the named JSON field; the !! fails setup at once
        // when the field is missing or not a string.
        fun field(body: String, name: String) = Regex("\"$name\"\\s*:\\s*\"([^\"]+)\"").find(body)!!.groupValues[1]
        val phoneToken = field(form("user/phone/code/request", null, "phone_prefix" to "385", "phone" to "911230001", "flow" to "REGISTRATION"), "phone_token")
        form("user/phone/code/verify", null, "code" to RiderApiStandIn.issuedCode("+385911230001"), "phone_token" to phoneToken)
        val token = field(form("user/register", null, "phone_token" to phoneToken, "name" to "Ana", "email" to "ana@example.com"), "token")
        // The interceptor copies each request and adds the rider's token, so every RentApi call is
        // authenticated.
        val api = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl())
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }.build())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(RentApi::class.java)
        val users = object : UserRepository {
            override suspend fun logout() {
                loggedOut = true
            }
        }
        // Network calls run on Dispatchers.IO, and runBlocking in the tests waits for them.
        repository = RentRepository(api, DeleteAccountUseCase(users, Navigator()), Dispatchers.IO, moshi)
    }

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    /**
     * With the error mapper and fallback in place, a refused booking comes back as a
     * BookVehicleResponseError value instead of an exception, which is why the callers cast the
     * result.
     */
    private fun book(start: String, end: String) = runBlocking {
        Fetcher(
            BookVehicleCall(repository, 101, 101, start, end, 201, emptyList(), null),
            repository.scope,
            BookVehicleErrorMapper(repository),
            BookVehicleFallback(repository),
        ).flow.first()
    }

    @Test
    fun bookingIsRefusedWhileActiveAndCancelled() = runBlocking {
        // Truncating to whole hours turns, for example, 14:37:12.5 into 14:00, so the ISO string
        // carries no minutes or seconds.
        val start = LocalDateTime.now().plusDays(1).truncatedTo(ChronoUnit.HOURS).toString()
        val end = LocalDateTime.now().plusDays(3).truncatedTo(ChronoUnit.HOURS).toString()
        // A refused range would throw an ApiException here (see the last test), so reaching the
        // next line means the range was accepted.
        Fetcher(ValidateDateRangeCall(repository, start, end), repository.scope).flow.first()

        // The cast itself fails the test if the first booking is refused.
        val booked = book(start, end) as BookVehicleResponseSuccess
        assertEquals(booked.rental.vehicleId, repository.api.currentRide().rental?.vehicleId)
        // A second booking of the same period while the first is active comes back as the error
        // code booking_active.
        val again = book(start, end) as BookVehicleResponseError
        assertEquals("booking_active", again.error)

        // Invoking the positive-click coroutine directly runs the dialog's cancel request without
        // any UI.
        val cancelBooking = CancelBookingViewModel(localization, Navigator(), repository, ApiClientHolder(Navigator()))
        PositiveClickFlowCoroutine(cancelBooking)()
        assertEquals(null, repository.api.currentRide().rental)
        assertTrue(book(start, end) is BookVehicleResponseSuccess)
        assertEquals(false, loggedOut)
    }

    @Test
    fun periodEndingBeforeItStartsIsRefused() {
        // Start and end are swapped, so the end falls two days before the start.
        val start = LocalDateTime.now().plusDays(3).truncatedTo(ChronoUnit.HOURS).toString()
        val end = LocalDateTime.now().plusDays(1).truncatedTo(ChronoUnit.HOURS).toString()
        // runCatching captures the exception thrown out of first(); an accepted range leaves
        // refused null and fails the next assertion.
        val refused = runCatching {
            runBlocking { Fetcher(ValidateDateRangeCall(repository, start, end), repository.scope).flow.first() }
        }.exceptionOrNull()
        // The message prints whatever was caught instead, if anything.
        assertTrue(refused.toString(), refused is ApiException)
        assertEquals("The return date must be after the pick-up date", (refused as ApiException).response?.message)
    }

    @Test
    fun cancellingWithNoActiveBookingIsRefusedAndTheDialogCloses() = runBlocking {
        // A single navigator serves both the view model and the ApiClientHolder, so the pop event
        // can be read from it afterwards.
        val navigator = Navigator()
        val model = CancelBookingViewModel(localization, navigator, repository, ApiClientHolder(navigator))
        // Marks the dialog as busy, as a button press would; the error handler is expected to
        // clear this flag.
        model.isProcessing.value = true
        val refused = runCatching { PositiveClickFlowCoroutine(model)() }.exceptionOrNull()
        assertEquals("Sorry, this rental is already ended", (refused as ApiException).response?.message)

        @Suppress("UNCHECKED_CAST")
        val onError = ResetCancelBookingLoading(model, null) as suspend (Throwable) -> Boolean
        // Not handled: the request's runner shows the API error dialog.
        assertEquals(false, onError(refused))
        assertEquals(false, model.isProcessing.value)
        // events.first() suspends until the handler has sent its navigation: a pop back up to the
        // dialog's own route.
        val pop = navigator.events.first() as NavigationAction.PopBackStackUpToAction
        assertEquals("cancelBookingRoute", pop.route)
    }
}
