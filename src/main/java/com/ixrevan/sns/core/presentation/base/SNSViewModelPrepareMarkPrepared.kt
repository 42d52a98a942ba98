/*
 * Stateless reducer that returns a copy of the state with isPrepared true, other fields kept.
 */
package com.ixrevan.sns.core.presentation.base

internal object SNSViewModelPrepareMarkPrepared : (SNSViewModel.SNSViewModelInternalState) -> SNSViewModel.SNSViewModelInternalState {
    override fun invoke(state: SNSViewModel.SNSViewModelInternalState): SNSViewModel.SNSViewModelInternalState = state.copy(isPrepared = true)
}
