/*
 * Read-only view of stored preferences: tokens, their save time, timestamps and the location
 * never-ask-again flag.
 */
package app.data.preferences;

public interface PreferenceValues {

    String getAccessToken();

    String getRefreshToken();

    Long getAccessTokenSavedAt();

    String getLocalizationTimestamp();

    Long getUtcCalibratedAt();

    boolean isNeverAskAgainLocation();
}
