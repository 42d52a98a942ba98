/*
 * Startup body for the ID scan view model. Using the scope stored by create, it passes a new
 * ObserveSettingsJob to mr.f_2.b. It then registers a ScanIdNavigationHandler for the
 * NoCameraFound result on the result handle of the "scanIdRoute" route, all in that one scope, and
 * returns Unit without waiting.
 */
package tormevan.app.ui.screens.scanid;

import app.ui.p3_2;

import app.gesture.NavigationResultKt;

import app.scanid.ScanIdNavigationHandler;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import navigation.NavigationResultKeys;

@DebugMetadata(c = "tormevan.app.ui.screens.scanid.ScanIdViewModel$container$1$1", f = "ScanIdViewModel.kt", l = {}, m = "invokeSuspend")
public final class ScanIdStartTask extends SuspendLambda implements Function2 {
    // Filled only by create from the invoke argument, and read back in invokeSuspend as a
    // CoroutineScope.
    public Object scope;
    public final ScanIdViewModel viewModel;

    public ScanIdStartTask(ScanIdViewModel scanIdViewModel, Continuation<? super ScanIdStartTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = scanIdViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        ScanIdStartTask scanIdStartTask = new ScanIdStartTask(this.viewModel, (Continuation) completion);
        scanIdStartTask.scope = obj;
        return (Continuation<Unit>) (Continuation) scanIdStartTask;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((ScanIdStartTask) (Object) create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object _argument) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p3_2.w(_argument);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        ScanIdViewModel scanIdViewModel = this.viewModel;
        mr.f_2.b(coroutineScope, null, 0, new ObserveSettingsJob(scanIdViewModel, null), 3);
        // Handle, key, scope and handler are all fixed here. The handler gets the view model and a
        // null continuation, as the other coroutine object in this body does.
        NavigationResultKt.observe(scanIdViewModel.getNavigator().getResultHandle("scanIdRoute"), NavigationResultKeys.NoCameraFoundNavigationResult, coroutineScope, new ScanIdNavigationHandler(scanIdViewModel, null));
        return Unit.INSTANCE;
    }
}
