/*
 * Two-argument suspend lambda run when the view model is created. It sets "slideHorizontallyKey"
 * to false in the saved state handle for "homeRoute". The CoroutineScope argument is only cast,
 * and create drops it. The body completes without suspending.
 */
package app.ui.taxi;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel$onCreated$1", f = "TaxiHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class TaxiHomeOnCreatedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TaxiHomeViewModel this$0;

    public TaxiHomeOnCreatedCoroutine(Continuation continuation, TaxiHomeViewModel taxiHomeViewModel) {
        super(2, continuation);
        this.this$0 = taxiHomeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance per call shares only the view model.
        return new TaxiHomeOnCreatedCoroutine(continuation, this.this$0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TaxiHomeOnCreatedCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The key is cleared to false on each run, whatever it held before.
        this.this$0.getNavigator().getSavedStateHandle("homeRoute").set("slideHorizontallyKey", Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
