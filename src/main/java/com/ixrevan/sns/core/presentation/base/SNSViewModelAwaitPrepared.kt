/*
 * Returns the given view-model state's isPrepared flag as the check result.
 */
package com.ixrevan.sns.core.presentation.base

internal class SNSViewModelAwaitPrepared {

    suspend operator fun invoke(state: SNSViewModel.SNSViewModelInternalState): Boolean = state.isPrepared

}
