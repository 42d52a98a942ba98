/*
 * One-argument suspend lambda that sets the controller's isLoading state to true. Its only
 * argument is the continuation. invoke builds a new instance with create and runs it at once, and
 * the body completes without suspending.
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

@DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.ChoosePlaceOnMap$reverseGeocode$1", f = "ChoosePlaceOnMap.kt", l = {}, m = "invokeSuspend")
public final class ReverseGeocodeLoadingCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final ChoosePlaceOnMapController this$0;

    public ReverseGeocodeLoadingCoroutine(ChoosePlaceOnMapController choosePlaceOnMapController, Continuation<? super ReverseGeocodeLoadingCoroutine> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = choosePlaceOnMapController;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // A new instance per call keeps runs apart while sharing the same controller.
        return (Continuation) new ReverseGeocodeLoadingCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((ReverseGeocodeLoadingCoroutine) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This only turns loading on; nothing in this lambda turns it off.
        this.this$0.isLoading().setValue(true);
        return Unit.INSTANCE;
    }
}
