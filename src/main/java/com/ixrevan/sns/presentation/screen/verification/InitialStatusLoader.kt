/*
 * Builds the first screen state for an applicant who has not started verification. It uses the
 * localized title, subtitle, footer and continue-action texts, plus one view item per built
 * document, each shown with status None. Applicants who have already started go straight to the
 * documents state instead.
 */
package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.sns.core.data.model.ApplicantStatus
import com.ixrevan.sns.core.presentation.helper.DocumentItemsParams
import com.ixrevan.sns.core.presentation.helper.viewItemForDocument

internal suspend fun SNSApplicantStatusViewModel.initialStatus(params: DocumentItemsParams): VerificationState {
    // A started applicant skips the introductory texts, and the documents view is built with no
    // status.
    if (params.applicant.isStarted()) {
        return documentsState(params, ApplicantStatus.None)
    }

    var title: CharSequence? = getText("sns_status_INITIAL_title")
    var subtitle: CharSequence? = getText("sns_status_INITIAL_subtitle")
    // The footer wording depends on hasNoAgreement, and both variants are HTML text keys.
    var footer: CharSequence? = if (hasNoAgreement()) {
        getText("sns_status_INITIAL_footerHtml_noAgreement")
    } else {
        getText("sns_status_INITIAL_footerHtml")
    }

    val items = buildDocuments(
        params.documents,
        params.applicant
    ).map { document ->
        viewItemForDocument(
            itemsHelper(),
            document,
            ApplicantStatus.None,
            params = params
        )
    }
    return VerificationState.Content(
        title = title,
        subtitle = subtitle,
        footer = footer,
        items = items,
        action = getText("sns_status_INITIAL_action_continue")
    )
}
