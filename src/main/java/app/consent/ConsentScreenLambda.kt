/*
 * Captures the consent screen's inputs: an async result, the state, a link-click callback, a
 * continue callback and a flag value. It calls a_2.e with them and passes the captured flags, with
 * the lowest bit set, through ChangedFlags.update in place of the incoming mask.
 */
package app.consent

import recompose.ChangedFlags

import androidx.compose.runtime.Composer

import state.AsyncResult

public class ConsentScreenLambda(
    public val events: AsyncResult<Unit>,
    public val state: com.stripe.android.financialconnections.model.f_2,
    public val onLinkClick: (String) -> Unit,
    public val onContinue: () -> Unit,
    public val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        com.stripe.android.financialconnections.features.consent.a_2.e(
            this.events,
            this.state,
            this.onLinkClick,
            this.onContinue,
            composer,
            ChangedFlags.update(this.changedFlags or 1)
        )
    }
}
