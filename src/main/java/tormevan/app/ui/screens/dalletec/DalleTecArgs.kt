/*
 * Holds the controlFlow string passed as the DalleTec screen's argument.
 */
package tormevan.app.ui.screens.dalletec

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DalleTecArgs(val controlFlow: String)
