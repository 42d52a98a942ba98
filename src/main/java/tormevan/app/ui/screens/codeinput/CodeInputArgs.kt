/*
 * Code input navigation arguments; the flag defaults to false when absent.
 */
package tormevan.app.ui.screens.codeinput

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CodeInputArgs(
    val isFromScanButton: Boolean = false,
)
