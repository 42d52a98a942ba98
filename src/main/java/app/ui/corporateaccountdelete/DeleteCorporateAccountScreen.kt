/*
 * Renders the dialog that confirms deleting a corporate account and registers it as a navigation
 * dialog destination. The dialog texts come from the view model's localization flow. Dismissing
 * the dialog or pressing cancel pops the back stack up to this dialog's route. Confirming starts a
 * request in the view model scope: loading is set first, then the delete call runs, and its
 * response goes to DeleteResponseHandler. An error turns loading off again.
 */
package app.ui.corporateaccountdelete

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.navigation.NavigationAction
import app.theme2.BrandColors
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountViewModel

@Composable
fun Content(
    model: DeleteCorporateAccountViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the dialog when the localization flow emits, so all four strings
    // are looked up again from the newest value.
    val localization = model.localizationRepository.localizationFlow().collectAsState()
    val title = localization.value.resolveString("corporate.account.delete.title")
    val description = localization.value.resolveString("corporate.account.delete.description")
    val delete = localization.value.resolveString("delete")
    val cancel = localization.value.resolveString("prompt_cancel")
    // Feeds confirmLoading so the confirm button shows progress while a request is running.
    val loading = model.loading.collectAsState()

    // Dismiss and cancel send the same action, with inclusive set to true, so this dialog's own
    // entry is removed too.
    MessageDialog(
        onDismissRequest = {
            model.navigator.sendEvent(
                NavigationAction.PopBackStackUpToAction("deleteCorporateAccountRoute/{argumentPlaceholder}", true),
            )
        },
        image = "\uD83D\uDE2E",
        title = title,
        message = description,
        cancelText = cancel,
        onCancel = {
            model.navigator.sendEvent(
                NavigationAction.PopBackStackUpToAction("deleteCorporateAccountRoute/{argumentPlaceholder}", true),
            )
        },
        confirmText = delete,
        onConfirm = {
            with(model) {
                // Runs in viewModelScope, so the request is tied to the view model rather than to
                // this composition. onStart sets loading before the request runs, and onSuccess
                // receives the request's result as it.
                preferences.launchRequest(
                    scope = viewModelScope,
                    onStart = {
                        model.loading.value = true
                    },
                    request = {
                        OnPositiveButtonClickContinuation(model)
                    },
                    onSuccess = {
                        DeleteResponseHandler(model, it)
                    },
                    onError = {
                        model.loading.value = false
                        false
                    },
                )
            }
        },
        confirmColor = BrandColors.Palette28,
        confirmLoading = loading.value,
    )
}

/**
 * The delete corporate account dialog over the corporate account screen.
 */
fun NavGraphBuilder.deleteCorporateAccountScreen() {
    // This route string must match the one passed to PopBackStackUpToAction in Content, or the pop
    // cannot find this entry.
    dialog(route = "deleteCorporateAccountRoute/{argumentPlaceholder}", content = DeleteCorporateAccountLambdas.contentLambda)
}
