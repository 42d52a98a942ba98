/*
 * Two-argument suspend lambda that takes a Throwable and hands it, with the message "Error
 * retrieving consent content", to the view model's j.a. It then completes with Unit. create makes
 * a fresh instance bound to the same view model and stores its first argument as error. invoke
 * runs create and then invokeSuspend, so each call logs the Throwable passed to that call.
 */
package app.consent;

import app.ui.ResultKt;

import kotlin.jvm.functions.Function2;

import com.stripe.android.financialconnections.features.consent.ConsentViewModel;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "com.stripe.android.financialconnections.features.consent.ConsentViewModel$logErrors$2",
        f = "ConsentViewModel.kt",
        l = {},
        m = "invokeSuspend")
public final class LogErrorsContinuation extends SuspendLambda implements Function2 {
    // Set by create from its first argument and read back as a Throwable in invokeSuspend.
    public Object error;
    public final ConsentViewModel viewModel;

    public LogErrorsContinuation(ConsentViewModel viewModel, Continuation<? super LogErrorsContinuation> continuation) {
        // Arity 2 matches the (Throwable, Continuation) pair that invoke receives.
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        LogErrorsContinuation continuation = new LogErrorsContinuation(this.viewModel, (Continuation) completion);
        continuation.error = value;
        return (Continuation<Unit>) (Continuation) continuation;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument is cast to Throwable, so any other type throws ClassCastException
        // before create runs.
        return ((LogErrorsContinuation) (Object) create((Throwable) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        Throwable it = (Throwable) this.error;
        this.viewModel.j.a("Error retrieving consent content", it);
        return Unit.INSTANCE;
    }
}
