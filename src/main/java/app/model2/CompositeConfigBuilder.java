package app.model2;

/**
 * Collects the parts of a CompositeConfig before it is built; each part is held untyped and cast
 * by CompositeConfig's constructor, and any may stay null.
 */
public final class CompositeConfigBuilder {
    public Object extras;
    public Object flags;
    public Object mode;
    public Object primaryPolicy;
    public Object secondaryPolicy;
}
