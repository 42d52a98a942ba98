package tormevan.app.data.vehicle

import app.vehicle.model.ContinueRideResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Why a paused ride could not go on. With insufficient_funds the rider is sent to top up and
 * amount is what is missing; otherwise message, when not empty, is shown. Every key is optional.
 */
@JsonClass(generateAdapter = true)
data class ContinueRideResponseError(
    @Json(name = "message")
    @JvmField val message: String? = null,
    @Json(name = "insufficient_funds")
    @JvmField val insufficientFunds: Boolean = false,
    @Json(name = "amount")
    @JvmField val amount: Long? = null,
) : ContinueRideResponse
