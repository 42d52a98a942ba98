/*
 * Requests focus on the captured FocusRequester from inside a coroutine scope and finishes at once
 * without suspending. The scope argument is ignored, and each create call copies the same
 * requester into a new instance.
 */
package app.promocode;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.addpromocode.AddPromoCodeScreenKt$PromoCodeInputField$4$1", f = "AddPromoCodeScreen.kt", l = {}, m = "invokeSuspend")
public final class PromoCodeInputFieldAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Every copy that create makes shares this requester, so all of them target the same focusable
    // element.
    public final FocusRequester $textFieldState;

    public PromoCodeInputFieldAction(FocusRequester textFieldState, Continuation<? super PromoCodeInputFieldAction> continuation) {
        super(2, (Continuation) continuation);
        this.$textFieldState = textFieldState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PromoCodeInputFieldAction(this.$textFieldState, (Continuation) continuation);
    }

    @Override // br.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PromoCodeInputFieldAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Compose throws if the requester has not yet been attached to a composable through a
        // focusRequester modifier, so this block must run after that composition.
        this.$textFieldState.requestFocus();
        return Unit.INSTANCE;
    }
}
