package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.sns.core.data.model.AppConfig

/**
 * The applicant's data loaded from the verification provider; each call returns the cached value
 * or loads it, and null when it could not be had.
 */
interface DynamicRepository {
    suspend fun config(): AppConfig?

    /** The localized strings of the screens, by key. */
    suspend fun strings(): Map<String, String>?

    /** The feature flags, by name: whether each is enabled. */
    suspend fun featureFlags(): Map<String, Boolean>?
}
