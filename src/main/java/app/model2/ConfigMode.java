package app.model2;

/**
 * The mode part of a CompositeConfig; its callers read no member of it.
 */
public final class ConfigMode {
}
