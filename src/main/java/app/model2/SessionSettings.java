/*
 * Holds session settings copied from a SessionSettingsBuilder: a source, three Boolean flags and
 * an expiry Long, each cast to its type at construction.
 */
package app.model2;

public final class SessionSettings {
    public final SessionSource source;
    /**
     * Boxed types let null stand apart from false or 0.
     */
    public final Boolean isEnabled;
    public final Boolean isVerified;
    public final Boolean isDeleted;
    public final Long expiresAt;

    public SessionSettings(SessionSettingsBuilder builder) {
        expiresAt = (Long) builder.expiresAt;
        source = (SessionSource) builder.source;
        isEnabled = (Boolean) builder.isEnabled;
        isVerified = (Boolean) builder.isVerified;
        isDeleted = (Boolean) builder.isDeleted;
    }
}
