/*
 * Holds a label, an action and localization strings, and on each recomposition hands them with the
 * composer to g_2.b.
 */
package locationrationale.content

import androidx.compose.runtime.Composer
import com.google.gson.internal.g_2
import app.barcode.ComposeHelpers
import core.data.localization.Localization

/**
 * Recomposes the content with the captured arguments.
 */
class LocationRationaleContentLambda(
    private val flags: Int,
    private val label: String,
    private val onAction: () -> Unit,
    private val strings: Localization
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument goes unused; the stored flags, with bit 1 forced on, are passed
        // through updateChangedFlags instead.
        g_2.b(
            ComposeHelpers.updateChangedFlags(flags or 1),
            composer,
            label,
            onAction,
            strings
        )
    }
}
