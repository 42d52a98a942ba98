package com.ixrevan.sns.core.data.model.remote.response

/**
 * The provider API's error envelope, read from the body of a failed call. The call adapter reads
 * it as the raw class, so T names the call's success type only and no field is of type T.
 */
data class NetworkResponse<T>(
    val code: Int? = null,
    val errorCode: Int? = null,
    val description: String? = null,
)
