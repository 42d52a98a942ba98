/*
 * Reacts to a refreshed repository result. An error goes to the error handler. Otherwise the
 * applicant, config and documents are unpacked, the documents are ordered for the applicant, and
 * all three are passed to applyStatus.
 */
package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.log.LogTags
import com.ixrevan.log.Logger2
import com.ixrevan.sns.core.data.model.DocumentComparator
import com.ixrevan.sns.core.data.source.dynamic.DynamicRepository

internal suspend fun SNSApplicantStatusViewModel.onDataRepoUpdated(data: DynamicRepository.DataSourceResult?) {
    Logger2.d(LogTags.tagOf(this), "Data repo updated")

    val error = data?.error()
    if (error != null) {
        handleError(error)
        return
    }

    // A null result with no error is ignored, and the current state is kept.
    if (data == null) return

    val applicant = data.applicantResult().data()
    val availableValues = data.configResult().data()
    val documentsData = data.documentsResult().data()

    // Sorting needs the applicant. Without one, the list keeps its order, and a missing list stays
    // null.
    val documents = documentsData?.items()?.let { items ->
        if (applicant != null) {
            items.sortedWith(DocumentComparator(applicant))
        } else {
            items
        }
    }
    applyStatus(availableValues, applicant, documents)
}
