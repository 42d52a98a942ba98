package registry;

import java.util.HashMap;

/**
 * The named analytics instances, keyed by their lowercased name; callers lock on this class while
 * they look up and add.
 */
public final class InstanceRegistry {
    public static final HashMap<String, Instance> instances = new HashMap<>();

    private InstanceRegistry() {
    }
}
