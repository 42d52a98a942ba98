/*
 * Carries one optional route that PaymentCardAddedViewModel pops back to when it is set.
 */
package tormevan.app.ui.screens.paymentcardadded

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentCardAddedArgs (
    val onDismissPopUpTo: String? = null
)
