/*
 * Chooses the screen for a payment method step and sends the matching navigation action. With a
 * userId it opens the payment method screen for that user and then shows the error dialog built
 * from title and message. Without one, a non-empty message opens the add-card screen carrying that
 * message, and any other case opens the payment method screen with no user.
 */
package app.usecases;

import app.ui.addpaymentcard.AddPaymentCardRouteKt;

import app.navigation.NavigationAction;
import app.navigation.Navigator;

import app.paymentmethod.PaymentMethodNavigationKt;

import tormevan.app.ui.screens.paymentaddcard.AddPaymentCardArgs;
import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs;

public final class PaymentMethodNavigator {
    public final Navigator navigator;
    public final ApiErrorNavigator apiErrorNavigator;

    public PaymentMethodNavigator(Navigator navigator, ApiErrorNavigator apiErrorNavigator) {
        this.navigator = navigator;
        this.apiErrorNavigator = apiErrorNavigator;
    }

    public final void navigateToPaymentMethod(String controlFlowId, String message, Long userId, String title) {
        if (userId != null) {
            PaymentMethodArgs args = new PaymentMethodArgs(
                    controlFlowId,
                    userId,
                    true,
                    true,
                    false
            );
            NavigationAction navAction = PaymentMethodNavigationKt.destination(args);
            navigator.sendEvent(navAction);
            // Sent after the screen action, so the dialog route follows it; a null message
            // produces no dialog.
            apiErrorNavigator.showApiError(title, message);
        } else if (message != null && message.length() != 0) {
            AddPaymentCardArgs cardArgs = new AddPaymentCardArgs(null, message, controlFlowId);
            NavigationAction navAction = AddPaymentCardRouteKt.buildRoute(cardArgs);
            navigator.sendEvent(navAction);
        } else {
            PaymentMethodArgs args = new PaymentMethodArgs(
                    controlFlowId,
                    null,
                    true,
                    true,
                    false
            );
            NavigationAction navAction = PaymentMethodNavigationKt.destination(args);
            navigator.sendEvent(navAction);
        }
    }
}
