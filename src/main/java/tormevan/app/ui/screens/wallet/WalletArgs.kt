/*
 * Holds the wallet screen arguments decoded from JSON. Only controlFlow is required, and
 * requiredAmount defaults to -1.
 */
package tormevan.app.ui.screens.wallet

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletArgs(
    val controlFlow: String,
    val isNeedAddCard: Boolean = false,
    val afterSuccessPopUp: Boolean = false,
    val requiredAmount: Long = -1,
)
