/*
 * Holds the error body of a vehicle booking request as a BookVehicleResult. Moshi maps its
 * snake_case JSON keys onto these properties.
 */
package tormevan.app.data.rent

import rent.BookVehicleResult
import tormevan.app.data.vehicle.SelectedPaymentMethod
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any JSON object, even an empty one, can become an instance.
 * When a key is absent, the three action flags read as false and the rest as null.
 */
@JsonClass(generateAdapter = true)
data class BookVehicleResponseError(
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "action_open_wallet")
    val actionOpenWallet: Boolean = false,
    @Json(name = "action_save_card")
    val actionSaveCard: Boolean = false,
    @Json(name = "action_open_payment_method")
    val actionOpenPaymentMethod: Boolean = false,
    @Json(name = "action_document_verification_required")
    val actionDocumentVerificationRequired: Boolean? = null,
    @Json(name = "user_verification_id")
    val userVerificationId: String? = null,
    @Json(name = "error")
    val error: String? = null,
    @Json(name = "selected_payment_method")
    val selectedPaymentMethod: SelectedPaymentMethod? = null
) : BookVehicleResult
