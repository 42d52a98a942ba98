/*
 * Ensures the shared InstanceRegistry map holds an Instance under the default tag, creating one
 * only when that key is absent.
 */
package app.defaults;

import registry.Instance;
import registry.InstanceRegistry;

import java.util.HashMap;

public final class Analytics {

    public Analytics() {
        HashMap instances = InstanceRegistry.instances;
        // Registers the default instance once under the registry lock.
        synchronized (InstanceRegistry.class) {
            // The lowercased string serves as the lookup key, the stored key and the new
            // Instance's tag.
            String tagToMatch = "$default_instance".toLowerCase();
            HashMap registered = InstanceRegistry.instances;
            Instance instance = (Instance) registered.get(tagToMatch);

            // Check and put both run under the class lock, so callers that use the same lock never
            // create a second Instance.
            if (instance == null) {
                registered.put(tagToMatch, new Instance(tagToMatch));
            }
        }
    }
}
