package app.ui.fleetjoin

import tormevan.app.ui.screens.fleetjoin.JoinFleetViewModel

/**
 * Passes access code edits on to the view model.
 */
internal class AccessCodeChangeHandler(
    private val model: JoinFleetViewModel
) : (String) -> Unit {

    /**
     * Forwards every edit unchanged, including an empty string when the field is cleared.
     */
    override fun invoke(value: String) {
        model.onAccessCodeChange(value)
    }
}
