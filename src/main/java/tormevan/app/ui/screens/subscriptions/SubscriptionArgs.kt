/*
 * Optional sub-account argument for the subscriptions screen; null means the profile's is used.
 */
package tormevan.app.ui.screens.subscriptions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionArgs(
    val subAccountId: Int? = null,
)
