package app.ui.components2;

public final class DrawerCollapseAction extends kotlin.jvm.internal.Lambda implements br.Function0 {
    public final DrawerState state;
    public final mr.CoroutineScope scope;

    public DrawerCollapseAction(mr.CoroutineScope scope, DrawerState state) {
        super(0);
        this.state = state;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        DrawerState drawerState = state;
        // Collapsing is started only when the swipe state accepts Collapsed as a target; otherwise
        // nothing is launched, but true is still returned.
        if (drawerState.swipeState.d.invoke(a2.c0_2.Collapsed).booleanValue()) {
            DrawerCollapseTask task = new DrawerCollapseTask(drawerState, null);
            // The collapse runs in a coroutine on the given scope, so this action returns at once
            // and does not wait for the animation.
            mr.f_2.b(scope, null, 0, task, 3);
        }
        return Boolean.TRUE;
    }
}
