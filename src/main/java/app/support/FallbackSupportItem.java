/*
 * A SupportItem with no members, kept as one shared static instance.
 */
package app.support;

public final class FallbackSupportItem implements SupportItem {
    public static final FallbackSupportItem instance = new FallbackSupportItem();
}
