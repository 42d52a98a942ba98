/*
 * Produces the screen state for an applicant who still has to submit. Custom-status-flow
 * applicants get statusContent's result with ApplicantStatus.Submitting. Otherwise it builds the
 * INCOMPLETE texts, rows marked Submitting and a continue button.
 */
package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.sns.core.data.model.ApplicantStatus
import com.ixrevan.sns.core.presentation.helper.DocumentItemsParams
import com.ixrevan.sns.core.presentation.helper.viewItemForDocument

internal suspend fun SNSApplicantStatusViewModel.showSubmittingStatus(
    params: DocumentItemsParams
): VerificationState? {
    // The return type is nullable, but the else branch always builds a Content, so a null can only
    // come from statusContent.
    return if (params.applicant.isCustomStatusFlow()) {
        statusContent(this, params, ApplicantStatus.Submitting)
    } else {
        VerificationState.Content(
            title = localized("sns_status_INCOMPLETE_title"),
            subtitle = localized("sns_status_INCOMPLETE_subtitle"),
            footer = localized("sns_status_INCOMPLETE_footerHtml"),
            documents = documentItems(this, params.documents, params.applicant)
                .map {
                    // Every row receives ApplicantStatus.Submitting, matching the status the
                    // custom-flow branch hands to statusContent.
                    viewItemForDocument(
                        resources = resources,
                        document = it,
                        status = ApplicantStatus.Submitting,
                        params = params
                    )
                },
            buttonText = localized("sns_status_INITIAL_action_continue"),
        )
    }
}
