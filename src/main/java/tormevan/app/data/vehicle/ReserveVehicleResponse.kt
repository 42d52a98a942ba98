package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer to reserving a vehicle (user/reservation/create), as ReserveResponseHandler reads it:
 * [a] the server's message, [b] the rider must verify their ID first ([g] the verification's id),
 * [c] the balance is too low and [e] a card must be added (both lead to the wallet), [d] a payment
 * method must be chosen; otherwise the vehicle ([h] its number) is held for [f] minutes.
 */
@JsonClass(generateAdapter = true)
data class ReserveVehicleResponse(
    @Json(name = "message") val a: String? = null,
    @Json(name = "needs_id_verification") val b: Boolean? = null,
    @Json(name = "insufficient_balance") val c: Boolean = false,
    @Json(name = "needs_payment_method") val d: Boolean = false,
    @Json(name = "needs_card") val e: Boolean = false,
    @Json(name = "reservation_minutes") val f: Int? = null,
    @Json(name = "user_verification_id") val g: String? = null,
    @Json(name = "vehicle_nr") val h: String? = null,
)
