/*
 * Builds the accessibility actions for a drawer, working on the receiver it is invoked with. When
 * swipeState.d() reports a size above one, it registers exactly one action under p3.k_2.q or
 * p3.k_2.r. Which one depends on whether swipeState.e() is Collapsed. Both action objects share
 * the same captured scope and state.
 */
package app.ui.components2;

public final class DrawerAccessibilityBlock extends kotlin.jvm.internal.Lambda implements br.Function1 {
    public final DrawerState state;
    public final mr.CoroutineScope scope;

    public DrawerAccessibilityBlock(mr.CoroutineScope scope, DrawerState state) {
        super(1);
        this.state = state;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object o) {
        p3.c0_2 receiver = (p3.c0_2) o;
        DrawerState state = this.state;
        int size = state.swipeState.d().getSize();
        int i = 1;
        // With a size of 0 or 1 nothing is registered, so the receiver is left unchanged.
        if (size > 1) {
            // The int acts as a flag: 1 when the current value is Collapsed, 0 for any other
            // value.
            int collapsed = state.swipeState.e() != a2.c0_2.Collapsed ? 0 : i;
            mr.CoroutineScope scope = this.scope;
            if (collapsed != 0) {
                DrawerExpandAction expand = new DrawerExpandAction(scope, state);
                ir.KProperty<Object>[] properties = p3.y_2.a;
                receiver.h(p3.k_2.q, new p3.a_2<>(null, expand));
            } else {
                DrawerCollapseAction collapse = new DrawerCollapseAction(scope, state);
                ir.KProperty<Object>[] properties = p3.y_2.a;
                receiver.h(p3.k_2.r, new p3.a_2<>(null, collapse));
            }
        }
        // The result is always Unit; the action is only ever added to the receiver.
        return nq.Unit.INSTANCE;
    }
}
