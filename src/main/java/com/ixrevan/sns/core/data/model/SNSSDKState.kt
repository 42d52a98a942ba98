package com.ixrevan.sns.core.data.model

/**
 * The state of the verification SDK; screens wait for a non-null state before they prepare.
 */
sealed class SNSSDKState {
    /** The SDK has its access token and can load the applicant's data. */
    object Ready : SNSSDKState()
}
