package com.ixrevan.sns.core.data.model.remote.response

/** The provider API's response envelope, read from the body of a failed call. */
data class NetworkResponse<T>(
    val code: Int? = null,
    val errorCode: Int? = null,
    val description: String? = null,
    val data: T? = null,
)
