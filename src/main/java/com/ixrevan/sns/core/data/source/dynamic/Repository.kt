package com.ixrevan.sns.core.data.source.dynamic

/** The applicant's data under the name its implementation gives it. */
typealias Repository = DynamicRepository
