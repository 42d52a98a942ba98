package com.ixrevan.sns.core.data.model

/** The documents asked of the applicant, with the applicant they were asked of. */
data class DocumentsData(
    val applicant: Applicant? = null,
)
