package app.ui.components2;

/**
 * Listener for drag events.
 */
public interface DragUpdateListener {
    /**
     * Snap paths call this with velocity 0.0 because they do not animate.
     */
    void update(float offset, float velocity);
}
