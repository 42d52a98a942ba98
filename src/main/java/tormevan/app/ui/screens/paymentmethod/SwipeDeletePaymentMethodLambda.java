/*
 * Reacts to the response from deleting a payment method by swipe. create stores the
 * DeletePaymentMethodResponse in L$0 on a fresh instance, and invoke runs the body at once with
 * Unit. Status 0 removes the captured id from the collection held in the view model's
 * loadingState. Any other status sets uiState from the response's error message when there is one,
 * and then hands the response's selected method to the navigator.
 */
package tormevan.app.ui.screens.paymentmethod;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.navigation.Navigator;

import navigation.NavigationResultKey;

import tormevan.app.data.payment.DeletePaymentMethodResponse;

@DebugMetadata(c = "tormevan.app.ui.screens.paymentmethod.PaymentMethodViewModel$onSwipeToDelete$2", f = "PaymentMethodViewModel.kt", l = {}, m = "invokeSuspend")
public final class SwipeDeletePaymentMethodLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the response given to create; invokeSuspend casts it back and reads its status, so it
    // must be filled before the body runs.
    public Object L$0;
    public final PaymentMethodViewModel this$0;
    // Id compared by equals against the entries of loadingState's collection when the status is 0.
    public final String $deletedPaymentId;

    public SwipeDeletePaymentMethodLambda(PaymentMethodViewModel paymentMethodViewModel, String str, Continuation<? super SwipeDeletePaymentMethodLambda> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = paymentMethodViewModel;
        this.$deletedPaymentId = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SwipeDeletePaymentMethodLambda swipeDeletePaymentMethodLambda = new SwipeDeletePaymentMethodLambda(this.this$0, this.$deletedPaymentId, (Continuation) continuation);
        swipeDeletePaymentMethodLambda.L$0 = obj;
        return (Continuation<Unit>) (Continuation) swipeDeletePaymentMethodLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SwipeDeletePaymentMethodLambda) (Object) create((DeletePaymentMethodResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DeletePaymentMethodResponse deletePaymentMethodResponse = (DeletePaymentMethodResponse) this.L$0;
        int status = deletePaymentMethodResponse.status;
        PaymentMethodViewModel paymentMethodViewModel = this.this$0;
        if (status == 0) {
            // Drop the deleted id from the tracked collection
            MutableStateFlow loadingState = paymentMethodViewModel.loadingState;
            Collection value = (Collection) loadingState.getValue();
            // A new list is built instead of changing the current value in place, so the flow
            // receives a different object; the capacity is the size plus one, for example 4 for a
            // collection of 3 ids.
            ArrayList list = new ArrayList<>(value.size() + 1);
            list.addAll(value);
            // remove(Object) takes out only the first equal entry; if the id is absent, the copied
            // list is still set as the new value.
            list.remove(this.$deletedPaymentId);
            loadingState.setValue(list);
        } else {
            String errorMessage = deletePaymentMethodResponse.errorMessage;
            // A null message leaves uiState untouched; otherwise the message is wrapped in a
            // SelectedPaymentMethod with the flag false.
            if (errorMessage != null) {
                paymentMethodViewModel.uiState.setValue(new PaymentMethodsState.Success.SelectedPaymentMethod(errorMessage, false));
            }
            // This runs for every nonzero status, whether or not an error message was present.
            Navigator navigator = paymentMethodViewModel.navigator;
            NavigationResultKey navigationResult = NavigationResultKey.PhoneNumberVerifiedNavigationResult;
            // The strings "SelectedPaymentMethodResult" and "homeRoute" are the same ones used
            // after a selection response.
            navigator.setResult(deletePaymentMethodResponse.selectedPaymentMethod, "SelectedPaymentMethodResult", "homeRoute");
        }
        return Unit.INSTANCE;
    }
}
