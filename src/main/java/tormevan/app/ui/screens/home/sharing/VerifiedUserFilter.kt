/*
 * The predicate accepts a user only when both the verification-required flag and the verified flag
 * are true.
 */
package tormevan.app.ui.screens.home.sharing

import tormevan.app.data.user.User

object VerifiedUserFilter {
    val predicate: (User) -> Boolean = {
        it.isDocumentVerificationRequired && it.isVerified
    }
}
