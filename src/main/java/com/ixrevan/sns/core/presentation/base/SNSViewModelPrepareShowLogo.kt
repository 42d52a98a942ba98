/*
 * Stateless reducer that returns a copy of the state with hideLogo false, matching
 * SNSViewModelPrepareHideLogo(false).
 */
package com.ixrevan.sns.core.presentation.base

internal object SNSViewModelPrepareShowLogo : (SNSViewModel.SNSViewModelInternalState) -> SNSViewModel.SNSViewModelInternalState {
    override fun invoke(state: SNSViewModel.SNSViewModelInternalState): SNSViewModel.SNSViewModelInternalState = state.copy(hideLogo = false)
}
