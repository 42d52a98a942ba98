package app.model2;

/**
 * Collects the parts of a SessionSettings before it is built; each part is held untyped and cast
 * by SessionSettings' constructor, and any may stay null.
 */
public final class SessionSettingsBuilder {
    public Object source;
    public Object isEnabled;
    public Object isVerified;
    public Object isDeleted;
    public Object expiresAt;
}
