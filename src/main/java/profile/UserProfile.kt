package profile

/**
 * What the app keeps about the rider between starts (read from base.ApiCache): the profile the
 * screens read, and the screen or vehicle number a push or deep link handed over.
 */
data class UserProfile(
    val userId: Int? = null,
    val name: String = "",
    val language: String = "",
    val country: String = "",
    val subAccountId: Int? = null,
    val userFleetId: Int? = null,
    val cameraEnabled: Boolean = true,
    val neverAskAgainCamera: Boolean = false,
    val deepLinkScreen: String = "",
    val deepLinkNr: String = "",
)
