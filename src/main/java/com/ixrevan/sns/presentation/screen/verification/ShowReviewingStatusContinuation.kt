/*
 * Produces the screen state for an applicant under review. Custom-status-flow applicants that pass
 * canShowReviewing get statusContent's result. Everyone else gets the fixed PENDING texts, every
 * listed document marked as reviewing, and no button.
 */
package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.sns.core.data.model.ApplicantStatus
import com.ixrevan.sns.core.presentation.helper.DocumentItemsParams
import com.ixrevan.sns.core.presentation.helper.viewItemForDocument

internal suspend fun SNSApplicantStatusViewModel.showReviewingStatus(
    params: DocumentItemsParams
): VerificationState {
    // The && short-circuits, so canShowReviewing is only evaluated when the applicant is on the
    // custom status flow.
    return if (params.applicant.isCustomStatusFlow() && canShowReviewing(this, params)) {
        // ApplicantStatus.None is passed here, not Reviewing, unlike the document rows built in
        // the other branch.
        statusContent(this, params, ApplicantStatus.None)
    } else {
        VerificationState.Content(
            title = localized("sns_status_PENDING_title"),
            subtitle = localized("sns_status_PENDING_subtitle"),
            footer = localized("sns_status_PENDING_footerHtml"),
            documents = documentItems(this, params.documents, params.applicant)
                .map {
                    // Each row is built with ApplicantStatus.Reviewing, not a status read from the
                    // document itself.
                    viewItemForDocument(
                        resources = resources,
                        document = it,
                        status = ApplicantStatus.Reviewing,
                        params = params,
                    )
                },
            buttonText = null
        )
    }
}
