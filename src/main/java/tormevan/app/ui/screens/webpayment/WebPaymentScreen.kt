/*
 * Shows a payment provider's page in a web view under a title bar and turns the result URLs the
 * page loads into navigation or dialogs. WebPaymentScreen reads localization and UI state from its
 * view model and passes the link, the lowercased provider name and its callbacks to
 * PaymentContent. PaymentContent wraps those callbacks in a WebPaymentUrlHandler for the web view.
 * The success, error and expired outcomes set flags through reduce, and each flag shows a
 * MessageDialog whose confirm button leaves the screen. Back, close and card-saved outcomes
 * navigate right away by popping the web payment route.
 */
package tormevan.app.ui.screens.webpayment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.navigation.NavigationAction
import app.ui.components.AtomWebView
import app.ui.components2.MessageDialog
import app.ui.components2.TitleBar
import core.data.localization.Localization
import core.ui.base.clickableButton
import core.ui.base.coloredButton
import core.ui.base.resolveString
import java.util.Locale

@Composable
fun WebPaymentScreen(
    model: WebPaymentViewModel = viewModel(),
) = with(model) {
    // Both values are read through collectAsState, so a new emission from either flow recomposes
    // the screen.
    val localization = dispatcher.localizationFlow().collectAsState().value
    val state = observeState().collectAsState().value

    // The provider name is lowercased because the handler matches it against a lowercased URL. The
    // back arrow and the page's close URL both pop this route inclusively, which returns to the
    // screen below it.
    PaymentContent(
        localization = localization,
        link = arguments.link,
        onBackButtonClick = {
            navigate(NavigationAction.PopBackStackUpToAction("webPaymentRoute/{argumentPlaceholder}", true))
        },
        onPaymentClose = {
            navigate(NavigationAction.PopBackStackUpToAction("webPaymentRoute/{argumentPlaceholder}", true))
        },
        paymentId = arguments.paymentProvider.lowercase(Locale.getDefault()),
        onSuccess = {
            reduce { copy(isPaymentSuccessDialogVisible = true) }
        },
        onSuccessNoDialog = {
            navigateBackOnSuccess()
        },
        onError = {
            reduce { copy(isPaymentErrorDialogVisible = true) }
        },
        onExpired = {
            reduce { copy(isPaymentExpiredDialogVisible = true) }
        },
        onCardSaved = {
            if (arguments.afterSuccessPopUpTo != null) {
                // When the caller names a route to return to, that route is also popped
                // inclusively, so the caller's own screen is removed as well.
                navigate(NavigationAction.PopBackStackUpToAction(arguments.afterSuccessPopUpTo, true))
            } else {
                // Otherwise only this route is popped, and a true result under the key
                // WebPaymentCardAddedNavigationResult is handed back to the previous screen.
                navigate(
                    NavigationAction.PopBackStackUpToAction(
                        route = "webPaymentRoute/{argumentPlaceholder}",
                        inclusive = true,
                        result = NavigationAction.NavigationResultItem(
                            true,
                            "WebPaymentCardAddedNavigationResult",
                            null
                        )
                    )
                )
            }
        },
    )

    // Confirming the success dialog goes through navigateBackOnSuccess, the same path the
    // no-dialog success URL takes directly.
    if (state.isPaymentSuccessDialogVisible) {
        MessageDialog(
            title = localization.resolveString("payment.success"),
            image = "😎",
            confirmText = localization.resolveString("alert.ok"),
            onConfirm = { navigateBackOnSuccess() },
        )
    }
    // The dialog flags are independent, and their confirm buttons navigate away rather than
    // clearing the flag, so each dialog stays until the screen leaves.
    if (state.isPaymentErrorDialogVisible) {
        MessageDialog(
            title = localization.resolveString("payment.error"),
            confirmText = localization.resolveString("alert.ok"),
            onConfirm = { navigate(NavigationAction.PopBackStackUpToAction("webPaymentRoute/{argumentPlaceholder}", true)) },
        )
    }
    if (state.isPaymentExpiredDialogVisible) {
        MessageDialog(
            title = localization.resolveString("payment.expired"),
            confirmText = localization.resolveString("alert.ok"),
            onConfirm = { navigate(NavigationAction.PopBackStackUpToAction("webPaymentRoute/{argumentPlaceholder}", true)) },
        )
    }

    clickableButton(Color.White, true)
    coloredButton(Color.White, true)
}

/**
 * The provider's payment page; its arguments (WebPaymentArgs) travel in the route.
 */
fun NavGraphBuilder.webPaymentScreen() {
    // Every pop in WebPaymentScreen targets this exact route string, so a change to the route must
    // be made in all of those places too.
    composable(route = "webPaymentRoute/{argumentPlaceholder}") {
        // hiltViewModel called inside a navigation destination scopes the view model to this back
        // stack entry.
        WebPaymentScreen(hiltViewModel())
    }
}

@Composable
fun PaymentContent(
    localization: Localization,
    link: String,
    onBackButtonClick: () -> Unit,
    onPaymentClose: () -> Unit,
    paymentId: String,
    onSuccess: () -> Unit,
    onSuccessNoDialog: () -> Unit,
    onError: () -> Unit,
    onExpired: () -> Unit,
    onCardSaved: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {
        Column(
            modifier = Modifier,
        ) {
            TitleBar(
                localization.resolveString("payment.view.title"),
                onBackButtonClick,
            )

            AtomWebView(
                url = link,
                shouldOverrideUrlLoading = remember(paymentId, onSuccessNoDialog, onSuccess, onError, onExpired, onPaymentClose, onCardSaved) {
                    WebPaymentUrlHandler(
                        paymentId = paymentId,
                        onSuccessNoDialog = onSuccessNoDialog,
                        onSuccess = onSuccess,
                        onError = onError,
                        onExpired = onExpired,
                        onClose = onPaymentClose,
                        onSave = onCardSaved,
                    )
                }
            )
        }
    }
}
