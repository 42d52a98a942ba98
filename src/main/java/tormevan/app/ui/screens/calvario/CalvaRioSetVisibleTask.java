/*
 * Sets a Boolean Compose state to true when run as a coroutine and finishes at once, without
 * suspending. create builds a fresh copy tied to the same state and to the given completion, and
 * invoke runs that copy's invokeSuspend. Each run therefore uses its own instance, while every
 * copy writes the one MutableState the caller supplied.
 */
package tormevan.app.ui.screens.calvario;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "tormevan.app.ui.screens.calvario.CalvaRioSheetKt$CalvaRioSheet$5$2$1$1", f = "CalvaRioSheet.kt", l = {}, m = "invokeSuspend")
public final class CalvaRioSetVisibleTask extends SuspendLambda implements Function2<Object, Object, Object> {
    // Shared by reference with every copy that create makes.
    public final MutableState<Boolean> $visibleState;

    public CalvaRioSetVisibleTask(MutableState<Boolean> visibleState, Continuation<? super CalvaRioSetVisibleTask> continuation) {
        super(2, (Continuation) continuation);
        this.$visibleState = visibleState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CalvaRioSetVisibleTask(this.$visibleState, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((CalvaRioSetVisibleTask) (Object) create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object _argument) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume argument holds a failure, so the state is set only on a normal
        // start.
        ResultKt.throwOnFailure(_argument);
        this.$visibleState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
