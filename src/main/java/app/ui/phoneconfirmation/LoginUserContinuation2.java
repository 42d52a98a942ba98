/*
 * Handles the login response after the phone code is entered: a LoginResponseSuccess goes on to
 * fetch the user profile in the scope given at construction, and any other response turns off the
 * continue button's loading state. The response reaches invokeSuspend through L$0, which create
 * fills, so it must be run through create or invoke.
 */
package app.ui.phoneconfirmation;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import tormevan.app.data.user.LoginResponseSuccess;
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel;
import user.repository.LoginResponse;

@DebugMetadata(c = "tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel$loginUser$2", f = "PhoneConfirmationViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoginUserContinuation2 extends SuspendLambda implements Function2<LoginResponse, Continuation<? super Unit>, Object> {
    public Object L$0;
    public final PhoneConfirmationViewModel this$0;
    // Scope passed on to getUser, so the profile request runs in the same scope as the login
    // handling.
    public final CoroutineScope scope;

    public LoginUserContinuation2(PhoneConfirmationViewModel phoneConfirmationViewModel, CoroutineScope scope, Continuation<? super LoginUserContinuation2> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = phoneConfirmationViewModel;
        this.scope = scope;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        LoginUserContinuation2 loginUserContinuation2 = new LoginUserContinuation2(this.this$0, this.scope, (Continuation) continuation);
        // Stores the LoginResponse so invokeSuspend can check its type.
        loginUserContinuation2.L$0 = obj;
        return (Continuation<Unit>) (Continuation) loginUserContinuation2;
    }

    @Override
    public final Object invoke(LoginResponse loginResponse, Continuation<? super Unit> continuation) {
        return ((LoginUserContinuation2) (Object) create(loginResponse, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Only the success subtype goes on; every other response type ends loading here.
        if (((LoginResponse) this.L$0) instanceof LoginResponseSuccess) {
            // Loading is not reset on this branch; the continue button stays in its loading state
            // while getUser runs.
            this.this$0.getUser(this.scope);
        } else {
            PhoneConfirmationViewModel.setContinueButtonLoading(this.this$0, false);
        }
        return Unit.INSTANCE;
    }
}
