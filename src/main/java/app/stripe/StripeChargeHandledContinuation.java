/*
 * A two-argument suspend lambda that calls onHandled once and returns false, without suspending.
 * invoke makes a fresh copy through create, holding the same onHandled, and runs it with Unit.
 */
package app.stripe;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
    c = "tormevan.app.ui.screens.stripe.StripeManager$stripeChargeHandledIntent$3",
    f = "StripeManager.kt",
    l = {},
    m = "invokeSuspend"
)
public final class StripeChargeHandledContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // PaymentResultListener passes its onSuccess callback here.
    public final Function0<Unit> onHandled;

    public StripeChargeHandledContinuation(Function0<Unit> onHandled, Continuation<? super StripeChargeHandledContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.onHandled = onHandled;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StripeChargeHandledContinuation(onHandled, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Throwable, so it must be null or a Throwable, or the cast
        // throws, even though create ignores it.
        return ((StripeChargeHandledContinuation) (Object) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspendedSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before onHandled runs, so the callback is skipped; the
        // Unit passed by invoke goes through.
        ResultKt.throwOnFailure(obj);
        onHandled.invoke();
        return Boolean.FALSE;
    }
}
