/*
 * One-argument suspend lambda that sets the controller's isDragging state to true. Its only
 * argument is the continuation. invoke makes a new instance through create and runs invokeSuspend
 * on it at once, and the body finishes without suspending.
 */
package app.ui.taxi;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMapController;

@DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMap$confirm$2", f = "ChoosePlaceOnMap.kt", l = {}, m = "invokeSuspend")
public final class ConfirmShowLoadingCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final ChoosePlaceOnMapController this$0;

    public ConfirmShowLoadingCoroutine(ChoosePlaceOnMapController choosePlaceOnMapController, Continuation<? super ConfirmShowLoadingCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = choosePlaceOnMapController;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // Each call gets a new instance bound to the same controller, so every run starts fresh.
        return (Continuation) new ConfirmShowLoadingCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((ConfirmShowLoadingCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This is the only effect. Once the failure check passes, the lambda returns Unit.
        this.this$0.isDragging().setValue(true);
        return Unit.INSTANCE;
    }
}
