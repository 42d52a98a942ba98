package com.ixrevan.sns.core.presentation.screen.verification

/** The kind of contact a code is sent to; type is the name the provider's API takes. */
enum class ValidationIdentifierType(val type: String) {
    PHONE("phone"),
    EMAIL("email"),
}
