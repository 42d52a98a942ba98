/*
 * Anchor set giving values float offsets, with lookup by offset and bounds.
 */
package app.ui.components2;

public interface DragState<T> {
    T closestAnchor(float offset, boolean searchUpwards);

    T anchorAt(float offset);

    float offsetOf(T anchor);

    boolean containsAnchor(T anchor);

    int getSize();

    float minOffset();

    float maxOffset();
}
