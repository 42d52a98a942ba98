package app.model2;

/**
 * The extras part of a CompositeConfig; its callers read no member of it.
 */
public final class ConfigExtras {
}
