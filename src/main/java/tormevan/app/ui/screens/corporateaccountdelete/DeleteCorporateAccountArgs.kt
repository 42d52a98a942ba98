/*
 * Holds the corporate account id passed as the delete screen's argument.
 */
package tormevan.app.ui.screens.corporateaccountdelete

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteCorporateAccountArgs(val corporateAccountId: Int)
