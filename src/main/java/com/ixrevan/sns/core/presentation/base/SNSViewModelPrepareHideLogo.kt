/*
 * Reducer returning a copy of the view-model state whose hideLogo is the constructor flag; other
 * fields stay.
 */
package com.ixrevan.sns.core.presentation.base

internal class SNSViewModelPrepareHideLogo(private val hideLogo: Boolean) :
    (SNSViewModel.SNSViewModelInternalState) -> SNSViewModel.SNSViewModelInternalState {
    override fun invoke(state: SNSViewModel.SNSViewModelInternalState): SNSViewModel.SNSViewModelInternalState =
        state.copy(hideLogo = hideLogo)
}
