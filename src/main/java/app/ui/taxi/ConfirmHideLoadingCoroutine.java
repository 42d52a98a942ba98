/*
 * Two-argument suspend lambda that sets the controller's isDragging state to false. invoke builds
 * a fresh copy through create, bound to the same ChoosePlaceOnMapController, and runs
 * invokeSuspend on that copy straight away. The body never suspends, so one call does all the
 * work.
 */
package app.ui.taxi;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMapController;

@DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMap$confirm$5", f = "ChoosePlaceOnMap.kt", l = {}, m = "invokeSuspend")
public final class ConfirmHideLoadingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChoosePlaceOnMapController this$0;

    public ConfirmHideLoadingCoroutine(ChoosePlaceOnMapController choosePlaceOnMapController, Continuation<? super ConfirmHideLoadingCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = choosePlaceOnMapController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new ConfirmHideLoadingCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Throwable, but create ignores it and the body never reads
        // it.
        return ((ConfirmHideLoadingCoroutine) (Object) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure held in the resumed result is rethrown before any state changes.
        ResultKt.throwOnFailure(obj);
        this.this$0.isDragging().setValue(false);
        // The caller gets back the boxed false, not Unit.
        return false;
    }
}
