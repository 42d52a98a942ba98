package app.ui.components2;

import java.util.LinkedHashMap;

/**
 * Holds a map in insertion order.
 */
public final class MapBuilder<T> {

    public final LinkedHashMap anchors;

    public MapBuilder() {
        // Starts empty. Iteration follows the order in which keys were first added.
        this.anchors = new LinkedHashMap<>();
    }
}
