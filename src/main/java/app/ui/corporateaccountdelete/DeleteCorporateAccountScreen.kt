package app.ui.corporateaccountdelete

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.navigation.NavigationAction
import app.theme2.BrandColors
import app.ui.components2.ListItem
import core.ui.base.resolveString
import network.ApiClientHolder
import tormevan.app.ui.screens.corporateaccountdelete.DeleteCorporateAccountViewModel
import unnamed.ViewModelHelpers

/**
 * Confirmation sheet for deleting a corporate account. Requires a ViewModelStoreOwner in the
 * composition, otherwise checkNotNull throws with the given message.
 */
@Composable
fun Content(
    model: DeleteCorporateAccountViewModel = ViewModelHelpers.obtainViewModel(
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        },
    ),
) {
    // Strings are read from the collected localization state, so they update when the localization
    // flow emits.
    val localization = model.localizationRepository.localization().collectAsState()
    val title = localization.value.resolveString("corporate.account.delete.title")
    val description = localization.value.resolveString("corporate.account.delete.description")
    val delete = localization.value.resolveString("delete")
    val cancel = localization.value.resolveString("prompt_cancel")
    // Drives the sheet's loading indicator; set true before the request and false only on error.
    val loading = model.loading.collectAsState()

    // Dismissing and cancelling both pop this route inclusively, so the sheet itself leaves the
    // back stack.
    ListItem(
        onDismiss = {
            model.navigator.sendEvent(
                NavigationAction.PopBackStackAction("deleteCorporateAccountRoute/{argumentPlaceholder}", true),
            )
        },
        emoji = "\uD83D\uDE2E",
        header = title,
        caption = description,
        negativeButtonText = cancel,
        onNegativeButtonClick = {
            model.navigator.sendEvent(
                NavigationAction.PopBackStackAction("deleteCorporateAccountRoute/{argumentPlaceholder}", true),
            )
        },
        positiveButtonText = delete,
        onPositiveButtonClick = {
            with(model) {
                // Loading is turned on before the request, and on success it is left on while
                // navigation moves away from this screen.
                ApiClientHolder.launchRequest(
                    preferences = preferences,
                    scope = viewModelScope,
                    setLoadingTrue = {
                        model.loading.value = true
                    },
                    onPositiveButtonClickContinuation = {
                        OnPositiveButtonClickContinuation(model)
                    },
                    onSuccessfulResponse = {
                        DeleteResponseHandler(model, it)
                    },
                    setLoadingFalseOnError = {
                        model.loading.value = false
                    },
                )
            }
        },
        positiveButtonColor = BrandColors.Red,
        loading = loading.value,
    )
}
