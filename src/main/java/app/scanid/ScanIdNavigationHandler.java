/*
 * Reacts to a Boolean navigation result for the ID scan screen by sending a pop-back-stack action
 * up to scanIdRoute through the view model's navigator. The Boolean's value is never read, so true
 * and false lead to the same event, and the block completes without suspending.
 */
package app.scanid;

import kotlin.ResultKt;

import app.navigation.NavigationAction;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import tormevan.app.ui.screens.scanid.ScanIdViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.scanid.ScanIdViewModel$observeNavigationResult$1$1", f = "ScanIdViewModel.kt", l = {}, m = "invokeSuspend")
public final class ScanIdNavigationHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScanIdViewModel this$0;

    public ScanIdNavigationHandler(ScanIdViewModel scanIdViewModel, Continuation<? super ScanIdNavigationHandler> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = scanIdViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ScanIdNavigationHandler(this.this$0, (Continuation) continuation);
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Boolean is unboxed and then boxed again, so a null result throws here before any
        // navigation event is sent.
        return ((ScanIdNavigationHandler) (Object) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The event goes through the navigator returned by getNavigator, so the actual pop happens
        // wherever that navigator delivers its events, not in this block.
        this.this$0.getNavigator().sendEvent(new NavigationAction.PopBackStackUpToAction("scanIdRoute", true, null, false));
        return Unit.INSTANCE;
    }
}
