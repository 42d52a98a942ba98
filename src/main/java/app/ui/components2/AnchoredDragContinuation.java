package app.ui.components2;

@uq.e_2(
        c = "tormevan.core.ui.components.AnchoredDraggableState",
        f = "AnchoredDraggable.kt",
        l = 526,
        m = "anchoredDrag"
)
public final class AnchoredDragContinuation extends uq.c_2 {
    public final AnchoredDraggableState<Object> state;

    public AnchoredDraggableState owner;

    public Object result;

    public int flags;

    public AnchoredDragContinuation(AnchoredDraggableState<Object> obj, sq.d_2<? super AnchoredDragContinuation> continuation) {
        super((sq.d_2) continuation);
        this.state = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumed call. The null arguments are passed exactly as
        // written.
        this.flags |= Integer.MIN_VALUE;
        AnchoredDraggableState<Object> obj2 = this.state;

        return obj2.anchoredDrag(null, null, this);
    }
}
