package tormevan.app.ui.screens.fenbetro

import com.squareup.moshi.JsonClass

/**
 * Moshi generates FenbeTroArgsJsonAdapter from this class; onDismissPopUpTo may be absent from
 * the JSON and then takes its default.
 */
@JsonClass(generateAdapter = true)
data class FenbeTroArgs(
    val amount: Long,
    val amountFormatted: String,
    val paymentMethodId: String?,
    val paymentProvider: String,
    val onDismissPopUpTo: String? = null
)
