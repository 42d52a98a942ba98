package tormevan.app.ui.screens.paymentmethod

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.ui.components2.LoadingIndicator as Loader
import app.ui.components2.TitleBar
import core.data.localization.Localization
import core.ui.base.coloredButton
import core.ui.base.resolveString as localizedString
import tormevan.app.data.payment.PaymentMethod

/**
 * The user's payment methods of a flow; the arguments (PaymentMethodArgs) travel in the route.
 */
fun NavGraphBuilder.paymentMethodScreen() {
    composable(route = "paymentMethodRoute/{argumentPlaceholder}") {
        PaymentMethodRoute(hiltViewModel())
    }
}

@Composable
fun PaymentMethodRoute(model: PaymentMethodViewModel = hiltViewModel()) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val paymentMethodUiState by model.paymentMethodUiState.collectAsState()
    val localization by model.stringProvider.localizationFlow().collectAsState()
    val deletingPaymentMethods by model.deletingPaymentMethods.collectAsState()
    // Results handed back to this screen, while it is on the back stack.
    LaunchedEffect(model) { model.observeNavigationResult(this) }

    PaymentMethodScreenContent(
        localization = localization,
        onBack = model::onBackButtonPressed,
        paymentMethodUiState = paymentMethodUiState,
        onPaymentMethodClick = model::onPaymentMethodClick,
        onSwipeToDelete = model::onSwipeToDelete,
        deletingPaymentMethods = deletingPaymentMethods,
        inProgressMethod = "",
        isPayment = model.isPayment,
        isSelection = model.args.selectCorporate,
    )

    // The payment server's message when the payment could not go to its page.
    val paymentMessage by model.paymentMessage.collectAsState()
    paymentMessage?.let { message ->
        app.ui.components2.MessageDialog(
            title = message,
            confirmText = localizedString(localization, "alert.ok"),
            onConfirm = model::onPaymentMessageDismissed,
        )
    }

    // Transparent system bars; the scroll column adds navigation bar padding so content stays
    // clear of the bar.
    coloredButton(Color.Transparent, true)
}

@Composable
fun PaymentMethodScreenContent(
    localization: Localization,
    onBack: () -> Unit,
    paymentMethodUiState: PaymentMethodsState,
    onPaymentMethodClick: (PaymentMethod) -> Unit,
    onSwipeToDelete: (String) -> Unit,
    deletingPaymentMethods: List<String>,
    inProgressMethod: String,
    isPayment: Boolean,
    isSelection: Boolean,
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            // Payment mode shows the pay title; every other mode shows the wallet title.
            val title = remember(localization, isPayment) {
                if (isPayment) localization.translate("payment.methods.title.pay") else localization.translate("wallet.payment.method")
            }
            TitleBar(
                title = title,
                onClick = onBack,
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .navigationBarsPadding(),
            ) {
                when (paymentMethodUiState) {
                    PaymentMethodsState.Loading -> Loader()
                    is PaymentMethodsState.Success -> {
                        PaymentMethodsList(
                            paymentMethodUiState.paymentMethods,
                            paymentMethodUiState.selectedPaymentMethod,
                            onPaymentMethodClick,
                            localization,
                            onSwipeToDelete,
                            deletingPaymentMethods,
                            inProgressMethod,
                            isPayment,
                            isSelection,
                        )
                    }
                    else -> Unit
                }
            }
        }
    }
}

@Composable
fun PaymentMethodsList(
    paymentMethods: List<PaymentMethod> = emptyList(),
    selectedMethod: PaymentMethodsState.Success.SelectedPaymentMethod? = null,
    onPaymentMethodClick: (PaymentMethod) -> Unit,
    localization: Localization,
    onSwipeToDelete: (String) -> Unit,
    deletingPaymentMethods: List<String>,
    inProgressMethod: String,
    isPayment: Boolean,
    isSelection: Boolean,
) {
    Column {
        Spacer(Modifier.height(8.dp))
        val deleteText = localizedString(localization, "payment.method.delete")
        paymentMethods.forEach { method ->
            val visible = remember(deletingPaymentMethods, method) {
                !deletingPaymentMethods.contains(method.id)
            }
            AnimatedVisibility(
                visible = visible,
                exit = shrinkVertically(animationSpec = tween(durationMillis = 300, delayMillis = 200)),
            ) {
                PaymentMethodItem(
                    method = method,
                    onSwipeToDelete = onSwipeToDelete,
                    isVisible = visible,
                    selectedMethod = selectedMethod,
                    isPayment = isPayment,
                    inProgressMethod = inProgressMethod,
                    onClick = onPaymentMethodClick,
                    deleteText = deleteText,
                    isSelection = isSelection,
                )
            }
        }
        Spacer(Modifier.height(10.dp))
    }
}
