/*
 * A suspend lambda that receives a flow collector, emits nothing to it and returns Unit. The
 * generic invoke casts its arguments and calls the typed invoke. The typed invoke creates a new
 * instance and runs invokeSuspend on it directly. invokeSuspend only checks the incoming result
 * for a failure before it finishes.
 */
package app.cydezo;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "tormevan.app.ui.screens.cydezo.ComposableSingletons$CydeZoScreenKt$lambda-2$1$6", f = "CydeZoScreen.kt", l = {}, m = "invokeSuspend")
public final class CydeZoPreviewCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public CydeZoPreviewCoroutine(Continuation<? super CydeZoPreviewCoroutine> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The collector argument is discarded, since the body never uses it.
        return (Continuation<Unit>) (Continuation) new CydeZoPreviewCoroutine((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only if resumed with a failure; there is no suspension point.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        return invoke((FlowCollector) obj, (Continuation) obj2);
    }

    public final Object invoke(FlowCollector flowCollector, Continuation<? super Unit> continuation) {
        // Runs the body directly on the fresh instance rather than through a dispatcher.
        return ((CydeZoPreviewCoroutine) (Object) create(flowCollector, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
