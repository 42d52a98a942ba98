/*
 * Starts the phone-confirmation screen's background work inside the scope it receives. Two
 * collectors are launched as child coroutines, and then the resend timer is restarted from the
 * time remaining. create keeps the incoming CoroutineScope in L$0 on a fresh instance, and invoke
 * runs the body at once with Unit. The launches do not wait for the collectors, so the timer
 * restart runs without waiting for either of them.
 */
package tormevan.app.ui.screens.phoneconfirmation;

import results.ResultChecks;

import android.os.SystemClock;

import kotlin.jvm.functions.Function2;

import reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

import scopes.CoroutineBuilders;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import collectors.PhoneConfirmationCollector;

@DebugMetadata(c = "tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel$container$1$1", f = "PhoneConfirmationViewModel.kt", l = {}, m = "invokeSuspend")
public final class PhoneConfirmationContainerLambda extends SuspendLambda implements Function2 {
    // Holds the CoroutineScope given to create, and the body launches into it.
    public Object L$0;
    public final PhoneConfirmationViewModel this$0;

    public PhoneConfirmationContainerLambda(PhoneConfirmationViewModel phoneConfirmationViewModel, Continuation<? super PhoneConfirmationContainerLambda> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = phoneConfirmationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PhoneConfirmationContainerLambda phoneConfirmationContainerLambda = new PhoneConfirmationContainerLambda(this.this$0, (Continuation) continuation);
        phoneConfirmationContainerLambda.L$0 = obj;
        return (Continuation<Unit>) (Continuation) phoneConfirmationContainerLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PhoneConfirmationContainerLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        PhoneConfirmationViewModel.DefaultsHolder defaultsHolder = PhoneConfirmationViewModel.defaults;
        PhoneConfirmationViewModel phoneConfirmationViewModel = this.this$0;
        // Both collectors get the view model and a null continuation, and both are launched before
        // the timer is restarted.
        CoroutineBuilders.launch$default(coroutineScope, null, 0, new ContinueEnabledCollector(phoneConfirmationViewModel, null), 3);
        CoroutineBuilders.launch$default(coroutineScope, null, 0, new PhoneConfirmationCollector(phoneConfirmationViewModel, null), 3);
        // The delay passed on is the stored end time minus SystemClock.elapsedRealtime(), so both
        // values use the same boot-relative clock; for example, an end of 90000 ms and a current
        // time of 60000 ms give 30000 ms, and an end already past gives a negative value that
        // restartResendTimer receives as it is.
        KProperty<Object> property = PhoneConfirmationViewModel.$$delegatedProperties[0];
        // Resume the resend countdown from the stored end time
        PhoneConfirmationViewModel.restartResendTimer(((Number) phoneConfirmationViewModel.resendEndTime$delegate.getValue(phoneConfirmationViewModel)).longValue() - SystemClock.elapsedRealtime(), phoneConfirmationViewModel);
        return Unit.INSTANCE;
    }
}
