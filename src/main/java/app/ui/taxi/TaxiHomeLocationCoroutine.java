/*
 * Two-argument suspend lambda that takes a TaxiElriRelResult and writes its getScheduledRideInfo
 * value into the view model's rideIdState. create binds a fresh instance to the same
 * TaxiHomeViewModel and keeps the result in L$0. invoke then runs invokeSuspend at once, and the
 * body never suspends.
 */
package app.ui.taxi;

import kotlin.ResultKt;
import app.elrirel.TaxiElriRelResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel$observeNavigationResult$1$3", f = "TaxiHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class TaxiHomeLocationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final TaxiHomeViewModel this$0;

    public TaxiHomeLocationCoroutine(Continuation continuation, TaxiHomeViewModel taxiHomeViewModel) {
        super(2, continuation);
        this.this$0 = taxiHomeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TaxiHomeLocationCoroutine taxiHomeLocationCoroutine = new TaxiHomeLocationCoroutine(continuation, this.this$0);
        // L$0 hands the incoming result to invokeSuspend.
        taxiHomeLocationCoroutine.L$0 = obj;
        return taxiHomeLocationCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a TaxiElriRelResult, or the cast throws.
        return ((TaxiHomeLocationCoroutine) create((TaxiElriRelResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TaxiElriRelResult taxiElriRelResult = (TaxiElriRelResult) this.L$0;
        // The state takes whatever getScheduledRideInfo returns and replaces its previous value.
        this.this$0.getRideIdState().setValue(taxiElriRelResult.getScheduledRideInfo());
        return Unit.INSTANCE;
    }
}
