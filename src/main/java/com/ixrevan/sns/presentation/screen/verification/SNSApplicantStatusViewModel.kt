/*
 * The verification screen's model on top of SNSViewModel, which prepares on creation (config,
 * strings, feature flags) before onPrepared. It holds the applicant status use case and the
 * extension provider for the screen, and exposes a view state.
 */
package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DynamicRepository
import com.ixrevan.sns.core.data.source.extensions.ExtensionProvider
import com.ixrevan.sns.core.domain.ApplicantStatusUseCase
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The verification screen's model: the applicant's documents and review status, starting empty. */
internal class SNSApplicantStatusViewModel(
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    val applicantStatusUseCase: ApplicantStatusUseCase,
    val extensionsRepository: ExtensionProvider,
) : SNSViewModel<VerificationState>(commonRepository, dynamicRepository) {

    /**
     * The view state starts at VerificationState.initialState().
     */
    override val viewState: StateFlow<VerificationState> = MutableStateFlow(VerificationState.initialState())
}
