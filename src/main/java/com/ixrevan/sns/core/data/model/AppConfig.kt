package com.ixrevan.sns.core.data.model

/** The SDK's configuration for the current applicant; hideLogo hides the provider's logo on the screens. */
data class AppConfig(
    val hideLogo: Boolean = false,
)
