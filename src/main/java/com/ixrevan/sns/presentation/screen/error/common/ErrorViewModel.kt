/*
 * Holds the text for a fatal error screen as view state, starting from an empty ViewState. When
 * the base class reports that it is prepared, the title and subtitle strings are looked up by key
 * and parsed as HTML. The button label is used as it is.
 */
package com.ixrevan.sns.presentation.screen.error.common

import com.ixrevan.sns.core.data.model.ModelParams
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DynamicRepository
import com.ixrevan.sns.core.data.source.extensions.ExtensionProvider
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import com.ixrevan.sns.presentation.screen.error.BaseErrorViewModel

internal class ErrorViewModel(
    private val extensions: ExtensionProvider,
    commonRepository: CommonRepository,
    dataRepository: DynamicRepository
) : BaseErrorViewModel<ErrorViewModel.ViewState>(commonRepository, dataRepository) {

    data class ViewState(
        val title: CharSequence? = null,
        val subtitle: CharSequence? = null,
        val goBack: CharSequence? = null
    ) : SNSViewModel.SNSViewModelState

    override fun getDefaultState(): ViewState = ViewState()

    override fun onPrepared() {
        super.onPrepared()
        // copy keeps any other state fields unchanged. A key that yields no string leaves its
        // field null, because the let block is skipped.
        updateState {
            copy(
                title = getString("sns_oops_fatal_title")?.let { extensions.parseHtml(it) },
                subtitle = getString("sns_oops_fatal_html")?.let { extensions.parseHtml(it) },
                goBack = getString("sns_oops_action_goBack")
            )
        }
    }

    /**
     * Returns a fresh default parameter object on each call.
     */
    fun createEmptyParams(): ModelParams = ModelParams.Default()
}
