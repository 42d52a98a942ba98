/*
 * Holds five configuration parts copied from a CompositeConfigBuilder, each cast to its concrete
 * type at construction.
 */
package app.model2;

public final class CompositeConfig {
    public final ConfigExtras extras;
    public final SessionSettings flags;
    public final ConfigMode mode;
    public final ConfigPolicy primaryPolicy;
    public final ConfigPolicy secondaryPolicy;

    /**
     * A builder field of the wrong type fails here with ClassCastException.
     */
    public CompositeConfig(CompositeConfigBuilder builder) {
        flags = (SessionSettings) builder.flags;
        mode = (ConfigMode) builder.mode;
        primaryPolicy = (ConfigPolicy) builder.primaryPolicy;
        secondaryPolicy = (ConfigPolicy) builder.secondaryPolicy;
        extras = (ConfigExtras) builder.extras;
    }
}
