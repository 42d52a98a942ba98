/*
 * A suspend lambda that takes a Boolean and sends a PopBackStackUpToAction for the CydeZo route
 * through the view model's session repository. The generic invoke unboxes the Boolean and calls
 * the typed invoke. The typed invoke builds a fresh instance with create and runs its body at
 * once. The Boolean is never read, so every call sends the same action.
 */
package app.cydezo;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import app.navigation.NavigationAction;

import kotlin.Unit;

import tormevan.app.ui.screens.cydezo.CydeZoViewModel;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "tormevan.app.ui.screens.cydezo.CydeZoViewModel$observeNavigationResult$2$1", f = "CydeZoViewModel.kt", l = {}, m = "invokeSuspend")
public final class CydeZoNavigationCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // View model whose session repository receives the navigation event; create passes it on to
    // each new instance.
    public final CydeZoViewModel viewModel;

    public CydeZoNavigationCollector(CydeZoViewModel cydeZoViewModel, Continuation<? super CydeZoNavigationCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = cydeZoViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run works on a new instance that carries the same view model; the value argument is
        // dropped here.
        CydeZoNavigationCollector cydeZoNavigationCollector = new CydeZoNavigationCollector(this.viewModel, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) cydeZoNavigationCollector;
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        return invoke(((Boolean) obj).booleanValue(), (Continuation) obj2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only if the coroutine was resumed with a failure result; otherwise the body
        // finishes without suspending.
        ResultKt.throwOnFailure(obj);
        // The route string and flags are the same on every call, whatever Boolean was passed in.
        this.viewModel.sessionRepository.sendEvent(new NavigationAction.PopBackStackUpToAction("cydeZoRoute/{argumentPlaceholder}", true, null, false));
        return Unit.INSTANCE;
    }

    public final Object invoke(boolean z, Continuation<? super Unit> continuation) {
        return ((CydeZoNavigationCollector) (Object) create(Boolean.valueOf(z), continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
