/*
 * Coroutine block launched in a CoroutineScope that calls requestFocus on a FocusRequester when
 * its own waypoint index equals a second index. Both ints are fixed when the block is built, and
 * create copies them into every new instance. The comparison therefore sees the values from
 * construction time, not current ones.
 */
package app.taxi.ui;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "tormevan.app.ui.screens.taxiwheretogo.WaypointListItemKt$WaypointTextField$1$1$1$2$4$1", f = "WaypointListItem.kt", l = {}, m = "invokeSuspend")
public final class WaypointFocusCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $index;
    // An int, not a flag: the constructor's focusedIndex, which is compared with $index.
    public final int $isFocused;
    public final FocusRequester $state;

    public WaypointFocusCallback(int index, int focusedIndex, FocusRequester state, Continuation<? super WaypointFocusCallback> continuation) {
        super(2, (Continuation) continuation);
        this.$index = index;
        this.$isFocused = focusedIndex;
        this.$state = state;
    }


    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((WaypointFocusCallback) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new WaypointFocusCallback(this.$index, this.$isFocused, this.$state, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Index 2 with focused index 2 requests focus; index 1 with focused index 2 does nothing.
        if (this.$index == this.$isFocused) {
            this.$state.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
