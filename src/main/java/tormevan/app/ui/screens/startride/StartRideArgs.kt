/*
 * Holds the start-ride screen's arguments. A missing addonsIds list defaults to empty when parsed.
 */
package tormevan.app.ui.screens.startride

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartRideArgs(
    val controlFlow: String,
    val vehicleId: Int,
    val title: String?,
    val paymentMethodId: String?,
    val addonsIds: List<Int> = listOf()
)
