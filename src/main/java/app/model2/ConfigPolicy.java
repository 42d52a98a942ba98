package app.model2;

/**
 * A policy part (primary or secondary) of a CompositeConfig; its callers read no member of it.
 */
public final class ConfigPolicy {
}
