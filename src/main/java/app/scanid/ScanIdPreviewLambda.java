/*
 * A flow-builder block that emits nothing to the FlowCollector it receives and returns Unit at
 * once, so a flow with this body ends without any values. create makes a fresh instance and keeps
 * no reference to the collector.
 */
package app.scanid;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.scanid.ComposableSingletons$ScanIdScreenKt$lambda-2$1$7", f = "ScanIdScreen.kt", l = {}, m = "invokeSuspend")
public final class ScanIdPreviewLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public ScanIdPreviewLambda(Continuation<? super ScanIdPreviewLambda> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ScanIdPreviewLambda((Continuation) continuation);
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A non-null first argument that is not a FlowCollector fails this cast, even though the
        // value is then discarded.
        return ((ScanIdPreviewLambda) (Object) create((FlowCollector) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This rethrows only when the resumed value is a failure; invoke always passes Unit.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
