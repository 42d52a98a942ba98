/*
 * Returns the verification state it receives, unchanged, as the reviewed status.
 */
package com.ixrevan.sns.presentation.screen.verification

internal fun SNSApplicantStatusViewModel.reviewedStatus(state: VerificationState): VerificationState {

    return state
}
