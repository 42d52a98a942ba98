/*
 * Captures a checkbox's label, checked state, callback and enabled and compact flags, and renders
 * MarketingCheckbox with them when invoked.
 */
package profile.compose

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.profile.MarketingCheckbox

class ProfileToggleLambda(
    private val label: String,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val enabled: Boolean,
    private val compact: Boolean
) {
    @Composable
    operator fun invoke() {
        MarketingCheckbox(label, checked, onCheckedChange, enabled, compact)
    }
}
