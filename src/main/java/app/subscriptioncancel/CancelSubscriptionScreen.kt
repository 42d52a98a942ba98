/*
 * Shows a confirmation dialog for cancelling a subscription and registers it as a navigation
 * dialog destination. The texts are looked up by key with resolveString from the localization
 * flow. The confirm button's loading state follows isLoading. Both flows are collected in a
 * lifecycle-aware way, so the dialog recomposes when either one changes. Dismissing the dialog or
 * pressing close calls onDismissRequest, and confirming calls onPositiveButtonClick.
 */
package app.subscriptioncancel

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.theme2.BrandColors
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.subscriptioncancel.CancelSubscriptionViewModel

/**
 * Dialog asking the user to confirm cancelling the subscription.
 */
@Composable
public fun CancelSubscriptionScreen(
    viewModel: CancelSubscriptionViewModel = hiltViewModel()
) {
    val resources = viewModel.localizationRepository.localizationFlow().collectAsStateWithLifecycle()
    val title = resolveString(resources.value, "alert.cancel.subscription.title")
    val prompt = resolveString(resources.value, "prompt_cancel")
    val closeText = resolveString(resources.value, "close.button")
    val loading = viewModel.isLoading.collectAsStateWithLifecycle()
    MessageDialog(
        onDismissRequest = viewModel::onDismissRequest,
        image = "\u2757",
        title = title,
        cancelText = closeText,
        onCancel = viewModel::onDismissRequest,
        confirmText = prompt,
        onConfirm = viewModel::onPositiveButtonClick,
        confirmColor = BrandColors.Palette28,
        confirmLoading = loading.value,
    )
}

/**
 * The cancel subscription dialog over the subscriptions list.
 */
fun NavGraphBuilder.cancelSubscriptionScreen() {
    // The route declares one path argument. cancelSubscriptionLambda ignores the back stack entry
    // and lets hiltViewModel supply the view model.
    dialog(route = "cancelSubscriptionRoute/{argumentPlaceholder}", content = cancelSubscriptionLambda)
}
