/*
 * Keeps the terms and policy links in view state in step with settings and the user profile. The
 * coroutine derives a settings flow from lazyCountries and combines it with the session store's
 * profile flow. Each time either side emits, SettingsCollector reduces a LinksStateUpdate built
 * from the latest pair.
 */
package tormevan.app.ui.screens.registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlin.jvm.internal.Lambda
import links.LinkBuilder
import pr.b1_2
import profile.UserProfile
import tormevan.app.data.app.RiderSettings

class ObserveSettingsCoroutine(val model: RegistrationViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settingsFlow = b1_2(model.lazyCountries.value)
        // combine emits nothing until both flows have produced a value, so no links are written
        // before settings and profile are both available; the bare collect() only drives the flow.
        combine(settingsFlow, model.sessionStore.userProfile(), SettingsCollector(model)).collect()
    }

    class SettingsCollector(val model: RegistrationViewModel) : suspend (RiderSettings, UserProfile) -> Unit {
        override suspend fun invoke(settings: RiderSettings, profile: UserProfile) {
            // The state is replaced through reduce on each emission, so the links always reflect
            // the most recent settings and profile.
            model.reduce(null, LinksStateUpdate(settings, profile))
        }

        // Builds the terms and policy links from the settings and the user's profile
        class LinksStateUpdate(val settings: RiderSettings, val profile: UserProfile) : Lambda<Any?>(1), (Any?) -> Any? {
            override fun invoke(registerViewState: Any?): Any? {
                val state = registerViewState as RegistrationViewModel.RegisterViewState
                val termsUrl = settings.termsUrl
                // A null terms URL likewise becomes an empty base with the profile suffix still
                // appended.
                val termsLink = LinkBuilder.build(termsUrl ?: "", profile.linkSuffix)
                val policyUrl = settings.policyUrl
                // A missing policy URL becomes an empty base, so the profile suffix is still
                // applied.
                return state.copy(termsLink = termsLink, policyLink = LinkBuilder.build(policyUrl ?: "", profile.linkSuffix))
            }
        }
    }
}
