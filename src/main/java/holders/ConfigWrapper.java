package holders;

/**
 * Wraps one config value of any type; ConfigHolder casts it to the type it expects.
 */
public final class ConfigWrapper {
    public final Object value;

    public ConfigWrapper(Object value) {
        this.value = value;
    }
}
