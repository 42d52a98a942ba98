package com.ixrevan.sns.core.domain

import com.ixrevan.sns.core.ServiceLocator

/** The verification screen's access to the applicant's status, through the SDK's repositories. */
class ApplicantStatusUseCase(val serviceLocator: ServiceLocator)
