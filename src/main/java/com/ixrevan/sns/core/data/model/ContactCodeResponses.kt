package com.ixrevan.sns.core.data.model

/** The provider's answer to a code request: how many seconds until another code may be asked for. */
data class RequestCodeResponse(
    val resendTimeoutSec: Long? = null,
)

/** The provider's answer to a code check: whether the code confirmed the contact. */
data class CheckCodeResponse(
    val verified: Boolean = false,
)
