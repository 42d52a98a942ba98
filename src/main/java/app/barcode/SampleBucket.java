package app.barcode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Latency samples of one model key, as lists kept per model.
 */
public final class SampleBucket {
    private final HashMap<Object, List<Long>> samples = new HashMap<>();

    public Set keys() {
        return samples.keySet();
    }

    /** The samples kept for the model, in the order they came; none for a model not kept. */
    public Collection samplesFor(Object model) {
        List<Long> list = samples.get(model);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }
}
