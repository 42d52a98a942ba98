/*
 * Collects the view model's user flow and, for each emitted user, hands the view model a mapper
 * that copies that user's referral code into its free-ride view state.
 */
package tormevan.app.ui.screens.sahrepromocode

import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.data.user.User

class ObserveUserLambda(
    private val viewModel: SharePromoCodeViewModel
) {
    suspend fun invoke() {
        viewModel.userSource.userFlow
            .collect(UserCollector(viewModel))
    }

    class UserCollector(
        private val viewModel: SharePromoCodeViewModel
    ) : FlowCollector<User?> {
        override suspend fun emit(value: User?) {
            viewModel.reduce(null, UserPromoCodeMapper(value))
        }

    }
}
