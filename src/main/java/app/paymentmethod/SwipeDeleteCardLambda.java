/*
 * Takes a Throwable and ignores it. It removes the captured payment method id from the collection
 * held in the view model's loadingState, publishes the result as a new list and returns
 * Boolean.FALSE.
 */
package app.paymentmethod;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

import tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Wrapper class for the coroutine block used in onSwipeToDelete.
 */
@DebugMetadata(
        c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$onSwipeToDelete$3",
        f = "PaymentMethodViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SwipeDeleteCardLambda
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    // The id that is removed from loadingState; create copies it into each new instance.
    public final String paymentMethodId;
    public final PaymentMethodViewModel viewModel;

    public SwipeDeleteCardLambda(PaymentMethodViewModel paymentMethodViewModel, String str, Continuation<? super SwipeDeleteCardLambda> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = paymentMethodViewModel;
        this.paymentMethodId = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SwipeDeleteCardLambda(this.viewModel, this.paymentMethodId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SwipeDeleteCardLambda) (Object) create((Throwable) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow stateFlow = this.viewModel.loadingState;
        // A new list is needed because MutableStateFlow emits only when the new value is not equal
        // to the old one. Mutating the current list in place and setting it back would emit
        // nothing.
        ArrayList arrayList = new ArrayList((Collection) stateFlow.getValue());
        String str = this.paymentMethodId;
        // ArrayList.remove(Object) drops only the first equal element, so ["a","b","a"] minus "a"
        // gives ["b","a"]. An absent id leaves an equal list, and no emission follows.
        arrayList.remove(str);
        stateFlow.setValue(arrayList);
        // Boolean.FALSE, not Unit, is what invoke returns.
        return Boolean.FALSE;
    }
}
