/*
 * Resets the view model's joinLevelLoading state to null when invoked.
 */
package loyalty

import tormevan.app.ui.screens.loyalty.LoyaltyViewModel

public class ClearErrorLambda(private val viewModel: LoyaltyViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.joinLevelLoading.value = null
    }
}
