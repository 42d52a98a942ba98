/*
 * Clears the vehicle-loading flag on the sharing home view model when a navigation result arrives.
 * invoke hands the incoming value to create, which keeps only the view model, and then runs the
 * body at once. The payload itself is never stored or read.
 */
package app.ride;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.SharingHomeViewModel$observeNavigationResult$1$8", f = "SharingHomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigationFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SharingHomeViewModel this$0;

    public NavigationFlagCoroutine(SharingHomeViewModel sharingHomeViewModel, Continuation<? super NavigationFlagCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = sharingHomeViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final java.lang.Object invoke(java.lang.Object sentinel, java.lang.Object continuation) {
        return ((NavigationFlagCoroutine) (java.lang.Object) create((Sentinel) sentinel, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(java.lang.Object obj, Continuation<?> continuation) {
        // The incoming value is dropped here, so only its arrival matters, not its content.
        return (Continuation) new NavigationFlagCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The flag is set to false on every call, even when it is already false.
        this.this$0.isLoadingVehicles().setValue(java.lang.Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
