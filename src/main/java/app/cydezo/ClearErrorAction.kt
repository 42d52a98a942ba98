/*
 * Callback object that, on invoke, passes ClearStateOnRetake to the view model's reduce with a
 * null first argument.
 */
package app.cydezo

import tormevan.app.ui.screens.cydezo.ClearStateOnRetake
import tormevan.app.ui.screens.cydezo.CydeZoViewModel

class ClearErrorAction(
    private val viewModel: CydeZoViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.reduce(null, ClearStateOnRetake)
    }
}
