/*
 * Suspend callback that takes a Throwable, runs onError and completes with false. It ignores the
 * Throwable's content. create builds a fresh instance around the same onError. invoke casts its
 * first argument to Throwable, so any other argument fails with ClassCastException before onError
 * runs. The body never suspends.
 */
package app.usecases;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.usecases.StripePayWithBancontactUseCase$invoke$3", f = "StripePayWithBancontactUseCase.kt", l = {}, m = "invokeSuspend")
public final class StripeBancontactErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0<Unit> onError;

    public StripeBancontactErrorHandler(Function0<Unit> onError, Continuation<? super StripeBancontactErrorHandler> continuation) {
        super(2, (Continuation) continuation);
        this.onError = onError;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new StripeBancontactErrorHandler(onError, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((StripeBancontactErrorHandler) (Object) create((Throwable) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Throws only for a failed resume value; invoke always passes Unit.
        ResultKt.throwOnFailure(result);

        onError.invoke();

        // Reached only after onError returns normally; if onError throws, the exception propagates
        // and no value is returned.
        return Boolean.FALSE;
    }
}
