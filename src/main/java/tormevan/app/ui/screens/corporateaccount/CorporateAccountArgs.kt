/*
 * Declares the JSON-encoded navigation arguments for the corporate account screen.
 */
package tormevan.app.ui.screens.corporateaccount

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorporateAccountArgs(
    val controlFlow: String,
    val corporateAccountId: Int? = null
)
