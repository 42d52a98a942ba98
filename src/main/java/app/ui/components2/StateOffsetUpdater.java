/*
 * Drag update listener bound to one AnchoredDraggableState. Each update passes the position to the
 * state's offset holder first and then the velocity to its velocity holder.
 */
package app.ui.components2;

public final class StateOffsetUpdater implements DragUpdateListener {
    public final AnchoredDraggableState<Object> state;

    public StateOffsetUpdater(AnchoredDraggableState<Object> state) {
        this.state = state;
    }

    @Override
    public final void update(float position, float velocity) {
        AnchoredDraggableState<Object> draggableState = this.state;
        draggableState.offset.f(position);
        draggableState.velocity.f(velocity);
    }
}
