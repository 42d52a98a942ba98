package com.ixrevan.sns.core.presentation.screen.base

import android.util.Patterns

/** Checks an email address locally before a code is requested for it. */
object EmailValidator {
    fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
