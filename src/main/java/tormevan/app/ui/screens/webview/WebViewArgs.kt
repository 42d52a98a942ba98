/*
 * Kotlin data class holding a link and a title for a web view screen.
 */
package tormevan.app.ui.screens.webview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebViewArgs(
    val link: String,
    val title: String
)
