package registry;

/**
 * One named analytics instance, registered in InstanceRegistry under its (lowercased) name.
 */
public final class Instance {
    public final String name;

    public Instance(String name) {
        this.name = name;
    }
}
