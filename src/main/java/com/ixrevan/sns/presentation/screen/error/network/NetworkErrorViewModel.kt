/*
 * Holds the texts for the network error screen. It starts from an empty ViewState, and once
 * prepared it fills in the title, subtitle and retry label, each looked up by string key. Both
 * repositories are only passed on to ErrorViewModel.
 */
package com.ixrevan.sns.presentation.screen.error.network

import com.ixrevan.sns.core.data.model.ErrorModel
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DynamicRepository
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import com.ixrevan.sns.presentation.screen.error.ErrorViewModel

internal class NetworkErrorViewModel(
    commonRepository: CommonRepository,
    dataRepository: DynamicRepository
) : ErrorViewModel<NetworkErrorViewModel.ViewState>(
    commonRepository,
    dataRepository,
) {

    /**
     * Every field starts as null, so a view should expect empty texts until onPrepared has run.
     */
    public data class ViewState(
        public val title: CharSequence? = null,
        public val subtitle: CharSequence? = null,
        public val retry: CharSequence? = null
    ) : SNSViewModel.SNSViewModelState

    override fun getDefaultState(): ViewState = ViewState()

    override fun onPrepared() {
        // The base class's preparation runs first, and only then are the texts placed in the
        // state.
        super.onPrepared()
        updateState { state ->
            state.copy(
                title = getString("sns_oops_network_title"),
                subtitle = getString("sns_oops_network_html"),
                retry = getString("sns_oops_action_retry")
            )
        }
    }

    /**
     * A new ErrorModel.Network is built on every call, with no state from this view model.
     */
    fun createErrorModel(): ErrorModel {
        return ErrorModel.Network()
    }
}
