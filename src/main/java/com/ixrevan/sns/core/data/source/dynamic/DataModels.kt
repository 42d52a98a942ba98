package com.ixrevan.sns.core.data.source.dynamic

/** The values the data repository keeps besides the applicant, its config and documents. */
object DataModels {
    /** The feature flags, by name: whether each is enabled. */
    data class FeatureFlags(val flags: Map<String, Boolean>)

    /** The localized strings of the screens, by key. */
    data class Strings(val values: Map<String, String>)
}
