/*
 * Handles the consent continue action. It records a continue-click event, accepts consent through
 * the repository with the configured client secret, then navigates to the route built from the
 * returned manifest with the CONSENT pane and an empty list.
 */
package app.consent

import analytics.AnalyticsEvent

import com.stripe.android.financialconnections.features.consent.ConsentViewModel
import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest

import navigation.Destinations

public class ConsentContinueCoroutine(
    public val viewModel: ConsentViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Tracking runs first, so the click is recorded even if accepting consent throws. Any
        // exception ends invoke before navigation.
        viewModel.h.track(AnalyticsEvent.ContinueClick.INSTANCE)
        val acceptConsent = viewModel.e
        val manifest = acceptConsent.repository.acceptConsent(acceptConsent.configuration.clientSecret)
        val pane = FinancialConnectionsSessionManifest.Pane.CONSENT
        val destination = Destinations.fromPane(manifest.k).route(pane, emptyList())
        viewModel.g.navigate(destination)
    }
}
