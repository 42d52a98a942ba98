/*
 * Runs when the collapse action fires. It asks the swipeable state's confirmValueChange whether
 * moving to Collapsed is allowed. If it is, it launches DrawerCollapseTask in the captured scope
 * without waiting for it.
 */
package app.ui.components2;

public final class DrawerCollapseAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final DrawerState state;
    public final kotlinx.coroutines.CoroutineScope scope;

    public DrawerCollapseAction(kotlinx.coroutines.CoroutineScope scope, DrawerState state) {
        super(0);
        this.state = state;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        DrawerState drawerState = state;
        if (drawerState.getSwipeableState().getState().getConfirmValueChange().invoke(androidx.compose.material.BottomSheetValue.Collapsed).booleanValue()) {
            DrawerCollapseTask task = new DrawerCollapseTask(drawerState, null);
            // EmptyCoroutineContext adds nothing to the scope's context, and DEFAULT schedules the
            // task right away.
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task);
        }
        // The result is true even when the change is refused, so the caller treats the action as
        // handled either way.
        return Boolean.TRUE;
    }
}
