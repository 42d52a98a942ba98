/*
 * Restarts the view model's collection whenever the current user needs verification. The
 * repository's user StateFlow is wrapped in UserVerificationFlow, which turns each User into a
 * Boolean. That flow goes through ec.b_2.r, and VerificationEmitter calls
 * HomeViewModel.restartCollection with the captured scope on true values.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tormevan.app.data.user.User
import tormevan.app.ui.screens.home.HomeViewModel

internal class ObserveUserVerificationCoroutine(
    private val viewModel: HomeViewModel,
    private val scope: CoroutineScope
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        ec.b_2.r(UserVerificationFlow(viewModel.vehicleRepository.userFlow.asStateFlow()))
            .collect(VerificationEmitter(viewModel, scope))
    }

    private class VerificationEmitter(
        private val viewModel: HomeViewModel,
        private val scope: CoroutineScope
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // False values are ignored, so a verified user with nothing pending triggers no
            // restart.
            if (value) HomeViewModel.restartCollection(viewModel, scope)
        }
    }

	class UserVerificationFlow(private val source: StateFlow<User>) : Flow<Boolean> {
		override suspend fun collect(collector: FlowCollector<Boolean>) {
			source.collect(UserVerificationMapEmitter(collector))
		}

		class UserVerificationMapEmitter(private val downstream: FlowCollector<Boolean>) : FlowCollector<User> {
			/**
			 * Examples: isVerified=false gives true; isVerified=true with verificationPending=true
			 * gives true; isVerified=true with verificationPending=false gives false.
			 */
			override suspend fun emit(value: User) = downstream.emit(!value.isVerified || value.verificationPending)
		}
    }
}
