package tormevan.app.data.rent

import com.squareup.moshi.Moshi
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.RiderApiStandIn
import tormevan.app.data.user.RequestSmsResponse
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.SelectedPaymentMethod

/**
 * The car-rental answers of the rider API as the app's own JSON models read them: the rental
 * zones, a checked period, a model's details with its add-ons and the selected payment method,
 * a booking (or why it was refused) and the current ride that follows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RentalAnswersTest {

    private val moshi = Moshi.Builder().build()
    private val client = OkHttpClient()
    /**
     * Stays null through the three registration calls, so call sends no Authorization header until
     * it is set.
     */
    private var token: String? = null

    @Before
    fun startApi() {
        RiderApiStandIn.start(0)
        val phone = "911234999"
        val requested = moshi.adapter(RequestSmsResponse::class.java)
            .fromJson(form("user/phone/code/request", "phone_prefix" to "385", "phone" to phone, "flow" to "REGISTRATION").second)!!
        // The code request's phone token ties together the verify and register calls that follow.
        val phoneToken = requested.phoneToken!!
        form("user/phone/code/verify", "code" to RiderApiStandIn.issuedCode("+385$phone"), "phone_token" to phoneToken)
        val (status, body) = form("user/register", "phone_token" to phoneToken, "name" to "Ana", "email" to "ana@example.com")
        assertEquals(body, 200, status)
        // The token is taken by regex from the first "token" string in the raw body, so this needs
        // no response model; the !! fails the setup if none is present.
        token = Regex("\"token\"\\s*:\\s*\"([^\"]+)\"").find(body)!!.groupValues[1]
    }

    @After
    fun stopApi() {
        RiderApiStandIn.stop()
    }

    /**
     * Any body turns the request into a POST, while null leaves it a GET. OkHttp does not throw on
     * 4xx or 5xx answers, so the status is returned next to the text for the caller to check.
     */
    private fun call(path: String, body: RequestBody?): Pair<Int, String> {
        val request = Request.Builder().url(RiderApiStandIn.baseUrl() + path)
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .apply { if (body != null) post(body) }
            .build()
        // use closes the response once its body has been read as a string.
        return client.newCall(request).execute().use { it.code to it.body!!.string() }
    }

    private fun form(path: String, vararg fields: Pair<String, String>) =
        call(path, FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build())

    /**
     * The reified T picks the Moshi adapter for the value's declared class, and the result is sent
     * as application/json.
     */
    private inline fun <reified T> json(path: String, value: T) =
        call(path, moshi.adapter(T::class.java).toJson(value).toRequestBody("application/json".toMediaType()))

    @Test
    fun zonesDetailsBookingAndCurrentRideReadIntoTheModels() {
        val (zonesStatus, zonesBody) = call("user/zones?flow=RENTAL", null)
        assertEquals(zonesBody, 200, zonesStatus)
        val zones = moshi.adapter(RentZonesResponse::class.java).fromJson(zonesBody)!!
        assertEquals(listOf(101, 102), zones.rentalZones.map { it.id })
        assertTrue(zones.parkingZones.isEmpty() && zones.slowZones.isEmpty() && zones.noRideZones.isEmpty())

        // A start of tomorrow at a whole hour keeps the range in the future: run at 14:37, it is
        // tomorrow at 14:00, and the end is two days after that.
        val start = LocalDateTime.now().plusDays(1).truncatedTo(ChronoUnit.HOURS)
        val end = start.plusDays(2)
        val range = ValidateDateRangeBody(start.toString(), end.toString())
        assertEquals(200, json("user/rental/validate/date/range", range).first)
        // Swapping start and end must be refused with status 400.
        val backwards = json("user/rental/validate/date/range", ValidateDateRangeBody(end.toString(), start.toString()))
        assertEquals(400, backwards.first)

        val (detailsStatus, detailsBody) = json(
            "user/rental/model/details",
            ModelDetailsBody(101, 102, start.toString(), end.toString(), 201, listOf(301)),
        )
        assertEquals(detailsBody, 200, detailsStatus)
        val details = moshi.adapter(ModelDetailsResponse::class.java).fromJson(detailsBody)!!
        assertEquals(201, details.rentVehicleModel.id)
        assertEquals(listOf(301, 302), details.addons.map(Addon::id))
        val childSeat = details.addons.first()
        assertEquals("Child seat", childSeat.name)
        assertTrue(childSeat.description.isNotEmpty() && childSeat.note.isNotEmpty() && childSeat.price.isNotEmpty())
        val method: SelectedPaymentMethod = details.selectedPaymentMethod
        assertNotNull(method.paymentType)

        val (bookStatus, bookBody) = json(
            "user/rental/book/vehicle",
            BookVehicleBody(101, 102, start.toString(), end.toString(), 201, listOf(301), method.id),
        )
        if (bookStatus != 200) {
            // Refused (no payment method, or too little money): the error names what to do next.
            val error = moshi.adapter(BookVehicleResponseError::class.java).fromJson(bookBody)!!
            assertTrue(bookBody, error.actionOpenPaymentMethod || error.actionOpenWallet)
            return
        }
        val booked = moshi.adapter(BookVehicleResponseSuccess::class.java).fromJson(bookBody)!!
        assertEquals("BOOKED", booked.rental.status)
        assertEquals(booked.vehicle.id, booked.rental.vehicleId)
        assertEquals("Central Station", booked.rental.startZoneName)
        assertEquals("Airport", booked.rental.endZoneName)
        assertEquals(start, LocalDateTime.parse(booked.rental.startDate))

        val (rideStatus, rideBody) = call("user/rental/current/ride", null)
        assertEquals(rideBody, 200, rideStatus)
        val ride = moshi.adapter(CurrentRideResponse::class.java).fromJson(rideBody)!!
        // The current ride must carry the same rental as the booking, along with the one add-on
        // that was booked.
        assertEquals(booked.rental, ride.rental)
        assertEquals(listOf(301), ride.addons.map(Addon::id))
    }
}
