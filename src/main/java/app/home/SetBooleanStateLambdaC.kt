/*
 * Writes each received Boolean straight into the view model's drawerOpenState.
 */
package app.home

import tormevan.app.ui.screens.home.HomeViewModel

internal class SetBooleanStateLambdaC(
    private val viewModel: HomeViewModel
) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        viewModel.drawerOpenState.value = value
    }
}
