/*
 * Renders a text element in a row scope from the d property of the captured state, and skips the
 * work when the changed mask matches and the composer reports it can skip.
 */
package app.consent

import app.ui.TextComposables

import layout.RowScope

import androidx.compose.runtime.Composer

public class ConsentAlertLambda(
    public val state: com.stripe.android.financialconnections.model.f_2,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Every argument except the text is null, zero or false, followed by the trailing flag
            // arguments.
            TextComposables.text(
                this.state.d, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070
            )
        }
    }
}
