/*
 * Holds an email field's arguments and renders EmailField with them when invoked, so the
 * composable block can be passed as an object.
 */
package profile.compose

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.profile.EmailField

class ProfileScreenLambda2(
    private val label: String,
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val enabled: Boolean
) {
    @Composable
    operator fun invoke() {
        tormevan.app.ui.screens.profile.EmailField(
            label,
            value,
            onValueChange,
            enabled
        )
    }
}
