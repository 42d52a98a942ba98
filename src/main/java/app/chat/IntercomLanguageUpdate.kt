/*
 * Invoking it sets the Intercom user's language override, lowercased first, so for example "EN" is
 * sent as "en".
 */
package app.chat

import io.intercom.android.sdk.UserAttributes
import tormevan.app.HostParts.Intercom

class IntercomLanguageUpdate(private val languageOverride: String) : () -> Unit {

    override fun invoke() {
        Intercom.client().updateUser(
            UserAttributes
            .Builder()
            .withLanguageOverride(languageOverride.lowercase())
            .build()
        )
    }
}
