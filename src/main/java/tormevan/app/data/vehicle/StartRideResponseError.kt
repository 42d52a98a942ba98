package tormevan.app.data.vehicle

import app.vehicle.model.StartRideResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Why a ride could not start. The flags tell what the rider must do first: wait out a timeout,
 * verify the ID (user_verification_id names the check), or top up the wallet; error_code tells
 * the cases apart (for example rental_ended). A payment method, when given, becomes the selected
 * one on the home screen. Every key is optional.
 */
@JsonClass(generateAdapter = true)
data class StartRideResponseError(
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "error_code")
    val errorCode: String? = null,
    @Json(name = "is_timeout")
    val isTimeout: Boolean = false,
    @Json(name = "needs_id_verification")
    val needsIdVerification: Boolean? = null,
    @Json(name = "user_verification_id")
    val userVerificationId: String? = null,
    @Json(name = "needs_wallet")
    val needsWallet: Boolean = false,
    @Json(name = "payment_method")
    val paymentMethod: SelectedPaymentMethod? = null,
) : StartRideResponse
