/*
 * Suspend lambda that calls controller.toggle once and then finishes with Unit. invoke casts its
 * arguments, builds a fresh instance through create, and runs invokeSuspend on it. label records
 * whether toggle has already been started. A resumed call therefore only processes the result
 * instead of toggling again.
 */
package app.ui.components2;

import kotlin.jvm.functions.Function2;

@uq.DebugMetadata(c = "tormevan.core.ui.components.NavigationDrawerKt$ModalNavigationDrawerCustom$2$5$1$1", f = "NavigationDrawer.kt", l = 138, m = "invokeSuspend")
public final class NavDrawerCloseEffect extends uq.SuspendLambda implements Function2 {
    /**
     * The value is 0 before the first run and 1 once toggle has been called; any other value is
     * rejected.
     */
    public int label;
    public final ModalDrawerController controller;

    public NavDrawerCloseEffect(ModalDrawerController controller, sq.Continuation<? super NavDrawerCloseEffect> continuation) {
        super(2, (sq.Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final sq.Continuation<nq.Unit> create(Object o, sq.Continuation<?> continuation) {
        // The copy shares the same controller, but its label starts at 0 and it is bound to the
        // new continuation.
        return (sq.Continuation<nq.Unit>) (sq.Continuation) new NavDrawerCloseEffect(controller, (sq.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((NavDrawerCloseEffect) (Object) create((mr.CoroutineScope) o, (sq.Continuation) o1)).invokeSuspend(nq.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        coroutines.CoroutineSingletons suspended = coroutines.CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                // This is reached only for a label other than 0 or 1.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            // This is the resume path after toggle suspended: the result o goes to a2.p3_2.w and
            // the lambda ends.
            a2.p3_2.w(o);
        } else {
            a2.p3_2.w(o);
            // The label is set before toggle runs, so a later resume takes the label 1 branch and
            // does not call toggle a second time.
            this.label = 1;
            // This lambda is toggle's continuation. If toggle suspends, the marker is returned to
            // the caller; otherwise Unit is returned at once.
            if (controller.toggle(this) == suspended) {
                return suspended;
            }
        }
        return nq.Unit.INSTANCE;
    }
}
