/*
 * Done-key handler that calls the view model's positive-button action, the same one the dialog's
 * confirm button uses.
 */
package app.ui.fleetjoin

import androidx.compose.foundation.text.KeyboardActionScope
import tormevan.app.ui.screens.fleetjoin.JoinFleetViewModel

internal class JoinButtonAction(
    private val model: JoinFleetViewModel
) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        model.onPositiveButtonClick()
    }
}
