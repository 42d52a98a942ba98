package app.model2;

/**
 * The source a SessionSettings names; its callers read no member of it.
 */
public final class SessionSource {
}
