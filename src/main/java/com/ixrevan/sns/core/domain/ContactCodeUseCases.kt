package com.ixrevan.sns.core.domain

import com.ixrevan.sns.core.data.model.CheckCodeResponse
import com.ixrevan.sns.core.data.model.RequestCodeResponse

/** Asks the verification provider to send a code to a contact of the given type. */
interface RequestCodeUseCase {
    suspend fun execute(type: String, contact: String): Result<RequestCodeResponse>
}

/** Checks with the verification provider the code the applicant typed for a contact. */
interface CheckCodeUseCase {
    suspend fun execute(code: String, contact: String): Result<CheckCodeResponse>
}
