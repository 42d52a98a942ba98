package com.ixrevan.sns.core.common

import java.io.IOException

/**
 * The text shown for a failed request: the localized network error for a failed connection,
 * otherwise the error's own message, or the localized generic error when it has none.
 */
fun formatErrorMessage(error: Throwable, strings: Map<String, String>?): CharSequence? =
    if (error is IOException) {
        strings?.get("sns_oops_network_title") ?: error.message
    } else {
        error.message?.takeIf { it.isNotBlank() } ?: strings?.get("sns_oops_fatal_title")
    }
