/*
 * Starts Intercom with the API key and app id held by SafeInvoker, then, in the given scope, sends
 * the language of the first user profile as an Intercom language override.
 */
package app.chat

import android.app.Application
import base.ApiCache as Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tormevan.app.HostParts.Intercom

class IntercomInitializer(
    private val application: Application,
    private val scope: CoroutineScope,
    private val userProvider: Clock,
) : () -> Unit {

    override fun invoke() {
        Intercom.initialize(application, SafeInvoker.apiKey, SafeInvoker.appId)
        // Launched so invoke returns at once; the language is sent only once, through
        // SafeInvoker.runIfEnabled.
        scope.launch {
            // first() suspends until userProfiles emits, takes that one value and stops
            // collecting, so later profile changes are not sent from here.
            val language = userProvider.userProfiles().first().language
            SafeInvoker.runIfEnabled(IntercomLanguageUpdate(language))
        }
    }
}
