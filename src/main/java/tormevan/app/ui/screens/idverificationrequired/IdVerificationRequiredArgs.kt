/*
 * Navigation argument for the verification-required screen; the id may be absent or null.
 */
package tormevan.app.ui.screens.idverificationrequired

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdVerificationRequiredArgs(
    val userVerificationId: String? = null
)
