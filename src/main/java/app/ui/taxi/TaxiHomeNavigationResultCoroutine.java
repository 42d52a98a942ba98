/*
 * Two-argument suspend lambda run when a HomeRefreshResult arrives. It replaces the view model's
 * UI state with the value createRideFetcher(null) returns and then calls refresh on rideNotifier.
 * create drops the incoming value, so the body never reads the result.
 */
package app.ui.taxi;

import app.ui.p3_2;
import app.homeresult.HomeRefreshResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel$observeNavigationResult$1$1", f = "TaxiHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class TaxiHomeNavigationResultCoroutine extends SuspendLambda implements Function2 {
    public final TaxiHomeViewModel this$0;

    public TaxiHomeNavigationResultCoroutine(Continuation continuation, TaxiHomeViewModel taxiHomeViewModel) {
        super(2, continuation);
        this.this$0 = taxiHomeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TaxiHomeNavigationResultCoroutine(continuation, this.this$0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument is only cast to HomeRefreshResult and is then thrown away.
        return ((TaxiHomeNavigationResultCoroutine) create((HomeRefreshResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(obj);
        TaxiHomeViewModel taxiHomeViewModel = this.this$0;
        // The UI state is replaced before refresh is called.
        taxiHomeViewModel.uiStateFlow.setValue(taxiHomeViewModel.createRideFetcher(null));
        taxiHomeViewModel.rideNotifier.refresh();
        return Unit.INSTANCE;
    }
}
