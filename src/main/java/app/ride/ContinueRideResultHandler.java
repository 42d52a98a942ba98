/*
 * Reacts to the outcome of a continue-ride request for a vehicle card. Each call goes through
 * create, which copies the view model and pause state into a fresh instance that holds the
 * response. invokeSuspend then branches on the response type without ever suspending. A success
 * posts a pause-state result for the home route, an insufficient-funds error opens the funds
 * screen, and any other error with a non-empty message opens an API error dialog.
 */
package app.ride;

import app.home.VehiclePauseStateResult;
import app.vehicle.model.ContinueRideResponse;
import core.ui.apierror.ApiErrorDialogRoute;
import insufficientfunds.InsufficientFundsRouteKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import navigation.NavigationResultKey;
import tormevan.app.data.vehicle.ContinueRideResponseError;
import tormevan.app.data.vehicle.ContinueRideResponseSuccess;
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel;
import tormevan.app.ui.screens.insufficientfunds.InsufficientFundsArgs;
import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs;

@DebugMetadata(c = "tormevan.app.ui.screens.home.sharing.VehicleCardViewModel$continueRide$3", f = "VehicleCardViewModel.kt", l = {}, m = "invokeSuspend")
public final class ContinueRideResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Response handed in through create; it is read once by invokeSuspend and cast to
    // ContinueRideResponse there.
    public Object response;
    // Pause state passed unchanged into the VehiclePauseStateResult on success.
    public final int pauseState;
    public final VehicleCardViewModel viewModel;

    public ContinueRideResultHandler(VehicleCardViewModel viewModel, int pauseState, Continuation<? super ContinueRideResultHandler> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
        this.pauseState = pauseState;
    }

    @Override
    public final Continuation<Unit> create(Object response, Continuation<?> completion) {
        ContinueRideResultHandler copy = new ContinueRideResultHandler(viewModel, pauseState, (Continuation) completion);
        copy.response = response;
        return (Continuation) copy;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Runs the body at once on a new instance, so each response is handled with its own copy
        // of the state.
        return ((ContinueRideResultHandler) (Object) create((ContinueRideResponse) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure; past this point the body has no suspension
        // points and always returns Unit.
        ResultKt.throwOnFailure(result);
        ContinueRideResponse response = (ContinueRideResponse) this.response;
        boolean isSuccess = response instanceof ContinueRideResponseSuccess;
        VehicleCardViewModel viewModel = this.viewModel;
        if (isSuccess) {
            NavigationResultKey resultKey = NavigationResultKey.PhoneNumberVerifiedNavigationResult;
            // Hands the result to the navigator under the "VehiclePauseStateUpdatedResult" key for
            // "homeRoute", with false as the result's second argument.
            viewModel.getNavigator().setResult(new VehiclePauseStateResult(pauseState, false), "VehiclePauseStateUpdatedResult", "homeRoute");
        } else if (response instanceof ContinueRideResponseError) {
            ContinueRideResponseError error = (ContinueRideResponseError) response;
            if (error.insufficientFunds) {
                // Forwards the sharing flow and the error's amount so the funds screen can show what
                // is missing.
                viewModel.getNavigator().sendEvent(InsufficientFundsRouteKt.buildRoute(new InsufficientFundsArgs(false, "SHARING", error.amount)));
            } else {
                String message = error.message;
                // A null or empty message shows no dialog, so such an error leaves the user on the
                // current screen with no feedback.
                if (!(message == null || message.length() == 0)) {
                    // Only the message and the "alert.ok" button label are set; the other
                    // arguments are passed as null or false.
                    viewModel.getNavigator().sendEvent(ApiErrorDialogRoute.createRoute(new ApiErrorDialogArgs(error.message, null, null, null, null, null, "alert.ok", null, 40, null, false)));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
