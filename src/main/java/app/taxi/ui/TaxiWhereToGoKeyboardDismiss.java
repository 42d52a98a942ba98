/*
 * Coroutine block launched in a CoroutineScope that hides the software keyboard and records it as
 * hidden. It does so only when KeyboardVisibility.isVisible returns true for the shared
 * MutableState. That state is also written by TaxiWhereToGoScrollState, which only ever sets it to
 * true, so the two blocks move the flag in opposite directions.
 */
package app.taxi.ui;

import kotlin.ResultKt;

import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.taxiwheretogo.TaxiWhereToGoKt$TaxiWhereToGo$15$2$1$1$3$1$3$1", f = "TaxiWhereToGo.kt", l = {}, m = "invokeSuspend")
public final class TaxiWhereToGoKeyboardDismiss extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState<Boolean> $keyboardVisibleState$delegate;
    // May be null; the state is still reset when it is.
    public final SoftwareKeyboardController $keyboardController;

    public TaxiWhereToGoKeyboardDismiss(SoftwareKeyboardController softwareKeyboardController, MutableState<Boolean> mutableState, Continuation<? super TaxiWhereToGoKeyboardDismiss> continuation) {
        super(2, (Continuation) continuation);
        this.$keyboardController = softwareKeyboardController;
        this.$keyboardVisibleState$delegate = mutableState;
    }


    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((TaxiWhereToGoKeyboardDismiss) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TaxiWhereToGoKeyboardDismiss(this.$keyboardController, this.$keyboardVisibleState$delegate, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableState<Boolean> mutableState = this.$keyboardVisibleState$delegate;
        // When isVisible returns false, nothing is touched, not even the state.
        if (KeyboardVisibility.isVisible(mutableState)) {
            SoftwareKeyboardController softwareKeyboardController = this.$keyboardController;
            // A missing controller skips hide() but not the state update below.
            if (softwareKeyboardController != null) {
                softwareKeyboardController.hide();
            }
            // Written after the hide attempt, so the state becomes false whether or not a
            // controller existed.
            mutableState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
