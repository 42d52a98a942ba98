/*
 * Reports a failure on the consent pane. It first tracks a PaneError that carries the CONSENT pane
 * and the throwable, then logs the same throwable with a fixed message.
 */
package app.consent

import analytics.AnalyticsEvent

import com.stripe.android.financialconnections.features.consent.ConsentViewModel
import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest

public class ConsentLogErrorsCoroutine(
    public val viewModel: ConsentViewModel,
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        viewModel.h.track(AnalyticsEvent.PaneError(FinancialConnectionsSessionManifest.Pane.CONSENT, error, null))
        viewModel.j.error("Error accepting consent", error)
    }
}
