/*
 * Captures a modifier, a list of strings and two flag values. Each invocation calls a_2.f with
 * them and passes the captured changed flags, with the lowest bit set, through ChangedFlags.update
 * in place of the incoming mask.
 */
package app.consent

import androidx.compose.ui.Modifier

import recompose.ChangedFlags

import androidx.compose.runtime.Composer

public class ConsentLinksLambda(
    public val modifier: Modifier,
    public val items: List<String>,
    public val changedFlags: Int,
    public val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        com.stripe.android.financialconnections.features.consent.a_2.f(
            this.modifier,
            this.items,
            composer,
            ChangedFlags.update(this.changedFlags or 1),
            this.defaultFlags
        )
    }
}
