package com.ixrevan.sns.presentation.screen.error.init

import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DynamicRepository
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import com.ixrevan.sns.presentation.screen.error.BaseErrorViewModel

/**
 * The error screen shown when the verification could not be started. It has no extension provider,
 * so its texts are shown as they come, without HTML parsing.
 */
internal class ErrorInitViewModel(
    commonRepository: CommonRepository,
    dataRepository: DynamicRepository,
) : BaseErrorViewModel<ErrorInitViewModel.ViewState>(commonRepository, dataRepository) {

    data class ViewState(
        val title: CharSequence? = null,
        val subtitle: CharSequence? = null,
        val goBack: CharSequence? = null,
    ) : SNSViewModel.SNSViewModelState

    override fun getDefaultState(): ViewState = ViewState()

    override fun onPrepared() {
        super.onPrepared()
        updateState {
            copy(
                title = getString("sns_oops_fatal_title"),
                subtitle = getString("sns_oops_fatal_html"),
                goBack = getString("sns_oops_action_goBack"),
            )
        }
    }
}
