/*
 * Navigation argument naming the subscription to cancel, written to and read from JSON by Moshi.
 */
package tormevan.app.ui.screens.subscriptioncancel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelSubscriptionArgs(
    val subscriptionId: Int,
)
