/*
 * Runs onSuccess only when the current user needs no further ID checks, and redirects otherwise.
 * It reads the user flow's current value once, without waiting. A user who requires document
 * verification is sent to the verification-required screen, and an unverified user to the
 * in-progress route as single top. Any other user, including no loaded user at all, leads to
 * onSuccess.
 */
package app.usecases;

import androidx.navigation.NavOptionsBuilderKt;

import kotlin.jvm.functions.Function0;

import idverificationrequired.IdVerificationRequiredRoute;

import androidx.navigation.NavOptions;

import app.navigation.NavigationAction;
import app.navigation.Navigator;

import kotlin.Unit;

import user.repository.UserRepositoryImpl;

import tormevan.app.data.user.User;
import tormevan.app.ui.screens.idverificationrequired.IdVerificationRequiredArgs;

public final class IdVerificationGuard {
    public final Navigator navigator;
    public final UserRepositoryImpl userRepository;

    public IdVerificationGuard(Navigator navigator, UserRepositoryImpl userRepository) {
        this.navigator = navigator;
        this.userRepository = userRepository;
    }

    public final void requireIdVerification(Function0<Unit> onSuccess) {
        // Null when no user is loaded; both checks below then fail and onSuccess runs.
        User currentUser = userRepository.getUserFlow().getValue();
        boolean isVerificationRequired = currentUser != null && currentUser.isDocumentVerificationRequired();
        Navigator navigator1 = this.navigator;

        if (isVerificationRequired) {
            IdVerificationRequiredArgs args = new IdVerificationRequiredArgs(null);
            NavigationAction navAction = IdVerificationRequiredRoute.createRoute(args);
            navigator1.sendEvent(navAction);
            return;
        }

        // Checked only after the required case, so a user who is both flagged and unverified goes
        // to the verification-required screen.
        boolean isVerificationInProgress = currentUser != null && !currentUser.isVerified();
        if (isVerificationInProgress) {
            // launchSingleTop keeps repeated calls from stacking another copy of the in-progress
            // route on top of itself.
            NavOptions navOptions = NavOptionsBuilderKt.navOptions(builder -> { builder.setLaunchSingleTop(true); return Unit.INSTANCE; });
            NavigationAction navAction = new NavigationAction.NavigateToAction("idVerificationInProgressRoute", navOptions, null);
            navigator1.sendEvent(navAction);
            return;
        }

        onSuccess.invoke();
    }
}
