package com.ixrevan.sns.core.data.model

/** The person being verified; levelName names the verification level the applicant is on. */
data class Applicant(
    val id: String,
    val levelName: String? = null,
)
