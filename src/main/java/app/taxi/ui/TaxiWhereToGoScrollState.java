/*
 * Coroutine block launched in a CoroutineScope that sets the shared keyboard-visible state to true
 * once the list has scrolled past a threshold. On each run it reads the list's first visible item
 * index. It writes only when isVisible returns false, and it never writes false;
 * TaxiWhereToGoKeyboardDismiss writes false to the same state.
 */
package app.taxi.ui;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

import androidx.compose.foundation.lazy.LazyListState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoKt$TaxiWhereToGo$15$2$1$1$3$1$2$1", f = "TaxiWhereToGo.kt", l = {}, m = "invokeSuspend")
public final class TaxiWhereToGoScrollState extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState<Boolean> $keyboardVisibleState$delegate;
    // The first visible item index must be strictly greater than this value.
    public final int $threshold;
    public final LazyListState $listState;

    public TaxiWhereToGoScrollState(LazyListState listState, int threshold, MutableState<Boolean> mutableState, Continuation<? super TaxiWhereToGoScrollState> continuation) {
        super(2, (Continuation) continuation);
        this.$listState = listState;
        this.$threshold = threshold;
        this.$keyboardVisibleState$delegate = mutableState;
    }


    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((TaxiWhereToGoScrollState) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TaxiWhereToGoScrollState(this.$listState, this.$threshold, this.$keyboardVisibleState$delegate, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableState<Boolean> mutableState = this.$keyboardVisibleState$delegate;
        // With threshold 3, a first visible index of 4 sets the state to true, while 3 leaves it
        // unchanged. If isVisible already returns true, nothing is written.
        if (!KeyboardVisibility.isVisible(mutableState) && this.$listState.getFirstVisibleItemIndex() > this.$threshold) {
            mutableState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
