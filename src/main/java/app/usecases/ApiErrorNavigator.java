/*
 * Turns an error title and message into an API error dialog route and sends it through the
 * navigator. A null message shows nothing. Otherwise the dialog gets the message, the title, a
 * button key and fixed values for its other arguments.
 */
package app.usecases;

import core.ui.apierror.ApiErrorDialogRoute;

import app.navigation.NavigationAction;
import app.navigation.Navigator;

import tormevan.core.ui.screens.apierror.ApiErrorDialogArgs;

public final class ApiErrorNavigator {
    public final Navigator navigator;

    public ApiErrorNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    public final void showApiError(String title, String message) {
        if (message == null) {
            return;
        }

        // The icon depends only on whether title is null, not on its content, so an empty title
        // still gets the titled icon.
        String icon = (title != null) ? "\u26a0\ufe0f" : "\u2757";

        ApiErrorDialogArgs args = new ApiErrorDialogArgs(
                message,
                null,
                null,
                title,
                null,
                null,
                "alert.ok",
                icon,
                40,
                null,
                false
        );

        NavigationAction navAction = ApiErrorDialogRoute.createRoute(args);
        navigator.sendEvent(navAction);
    }
}
