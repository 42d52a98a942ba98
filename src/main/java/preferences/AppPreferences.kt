package preferences

import app.data.preferences.PreferenceValues

/**
 * One snapshot of the app's stored preferences, as [AppPreferencesRepository] reads it.
 * [language] is the stored app language code, or the device's when none was stored yet.
 */
data class AppPreferences(
    private val accessToken: String?,
    private val accessTokenSavedAt: Long?,
    private val localizationTimestamp: String?,
    private val utcCalibratedAt: Long?,
    private val neverAskAgainLocation: Boolean,
    val language: String,
    val fleetId: Int,
    val neverAskAgainPostNotificationPermission: Boolean = false,
) : PreferenceValues {
    override fun getAccessToken() = accessToken

    /** The token refresh endpoint takes the access token itself as its credential. */
    override fun getRefreshToken() = accessToken

    override fun getAccessTokenSavedAt() = accessTokenSavedAt

    override fun getLocalizationTimestamp() = localizationTimestamp

    override fun getUtcCalibratedAt() = utcCalibratedAt

    override fun isNeverAskAgainLocation() = neverAskAgainLocation
}
