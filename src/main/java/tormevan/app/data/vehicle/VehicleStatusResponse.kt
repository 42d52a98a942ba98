/*
 * Declares the vehicle status reply, in which most fields are nullable and default to null. The
 * three action flags for the wallet, the payment method and saving a card are non-null and default
 * to false, so a missing key reads as false.
 */
package tormevan.app.data.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleStatusResponse(
    @param:Json(name = "message")
    val message: String? = null,
    @param:Json(name = "scooter")
    val vehicle: Vehicle? = null,
    @param:Json(name = "action_document_verification_required")
    val actionDocumentVerificationRequired: Boolean? = null,
    @param:Json(name = "action_open_wallet")
    val actionOpenWallet: Boolean = false,
    @param:Json(name = "action_open_payment_method")
    val actionOpenPaymentMethod: Boolean = false,
    @param:Json(name = "action_save_card")
    val actionSaveCard: Boolean = false,
    @param:Json(name = "is_available")
    val isAvailable: Boolean? = null,
    @param:Json(name = "user_verification_id")
    val userVerificationId: String? = null,
    @param:Json(name = "selected_payment_method")
    val selectedPaymentMethod: SelectedPaymentMethod? = null,
)
