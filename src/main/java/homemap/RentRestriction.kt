package homemap

/**
 * Why the rider may not rent: a blocked account, or one whose verification is not done (with the
 * verification's status and message). No restriction is null.
 */
sealed interface RentRestriction {
    data object Blocked : RentRestriction

    data class Unverified(val status: Int, val message: String?) : RentRestriction
}
