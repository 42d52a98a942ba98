/*
 * Builds the payment-method screen in Jetpack Compose. The navigation entry creates the Hilt view
 * model, PaymentMethodRoute turns its flows into Compose state, and the content composables only
 * render and call back into the view model. The list shows saved methods, then add-method rows,
 * then an optional corporate row. A saved method animates out once its id appears in the deleting
 * list. When any add method has the STRIPE provider, a Stripe handler is composed first, and the
 * list waits for a Google Pay readiness value before it shows. An in-progress string decides which
 * row spins and whether adding is allowed.
 */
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
import coil.compose.rememberAsyncImagePainter
import com.stripe.android.model.PaymentMethod as StripePaymentMethod
import components.ClickableContainer
import components.ProgressIndicator
import core.data.localization.Localization
import core.ui.base.coloredButton
import core.ui.base.resolveString as localizedString
import tormevan.app.data.payment.AddPaymentMethod
import tormevan.app.data.payment.CorporateMethod
import tormevan.app.data.payment.PaymentMethod
import app.stripe.StripeManager
import stripe.StripePaymentHandler
import theme.AppColors

/**
 * The user's payment methods of a flow; the arguments (PaymentMethodArgs) travel in the route.
 */
fun NavGraphBuilder.paymentMethodScreen() {
    // The placeholder segment carries the arguments, and the results collector looks up its
    // saved-state handle with this exact pattern.
    composable(route = "paymentMethodRoute/{argumentPlaceholder}") {
        PaymentMethodRoute(hiltViewModel())
    }
}

@Composable
fun PaymentMethodRoute(model: PaymentMethodViewModel = hiltViewModel()) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Each flow becomes Compose state here, so a new value from the view model recomposes the
    // content below.
    val paymentMethodUiState by model.paymentMethodUiState.collectAsState()
    val localization by model.stringProvider.localizationFlow().collectAsState()
    val deletingPaymentMethods by model.deletingPaymentMethods.collectAsState()
    val selectedAddPaymentMethod by model.selectedAddPaymentMethodState.collectAsState()
    // Results handed back to this screen, while it is on the back stack.
    LaunchedEffect(model) { model.observeNavigationResult(this) }

    // onStripePaymentStarted is not passed, so it keeps its no-op default. isSelection comes from
    // args.selectCorporate.
    PaymentMethodScreenContent(
        localization = localization,
        onBack = model::onBackButtonPressed,
        paymentMethodUiState = paymentMethodUiState,
        onPaymentMethodClick = model::onPaymentMethodClick,
        onSwipeToDelete = model::onSwipeToDelete,
        deletingPaymentMethods = deletingPaymentMethods,
        onAddPaymentMethodClick = model::onAddPaymentMethodClick,
        stripeManager = model.stripeManager,
        onStripePaymentMethod = model::onStripePaymentMethod,
        onStripePaymentResultSuccess = model::onStripePaymentResultSuccess,
        onStripePaymentResultError = model::onStripePaymentResultError,
        onStripePaymentResultCanceled = model::onStripePaymentResultCanceled,
        inProgressMethod = selectedAddPaymentMethod,
        isPayment = model.isPayment,
        onCorporateMethodClick = model::onCorporateMethodClick,
        isSelection = model.args.selectCorporate,
    )

    // The payment server's message when the payment could not go to its page.
    val paymentMessage by model.paymentMessage.collectAsState()
    // The dialog exists only while paymentMessage is non-null; confirming it calls
    // onPaymentMessageDismissed.
    paymentMessage?.let { message ->
        app.ui.components2.MessageDialog(
            title = message,
            confirmText = localizedString(localization, "alert.ok"),
            onConfirm = model::onPaymentMessageDismissed,
        )
    }

    coloredButton(Color.Transparent, true)
}

/**
 * Stateless: every value and callback arrives from PaymentMethodRoute, which makes this usable
 * without a view model.
 */
@Composable
fun PaymentMethodScreenContent(
    localization: Localization,
    onBack: () -> Unit,
    paymentMethodUiState: PaymentMethodsState,
    onPaymentMethodClick: (PaymentMethod) -> Unit,
    onSwipeToDelete: (String) -> Unit,
    deletingPaymentMethods: List<String>,
    onAddPaymentMethodClick: (AddPaymentMethod) -> Unit,
    stripeManager: StripeManager,
    onStripePaymentMethod: (StripePaymentMethod) -> Unit,
    onStripePaymentStarted: () -> Unit = {},
    onStripePaymentResultSuccess: (String) -> Unit,
    onStripePaymentResultError: () -> Unit,
    onStripePaymentResultCanceled: () -> Unit,
    inProgressMethod: String,
    isPayment: Boolean,
    onCorporateMethodClick: (String) -> Unit,
    isSelection: Boolean,
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            // The title is recomputed only when localization or isPayment changes. With isPayment
            // true it uses the "payment.methods.title.pay" key, otherwise "wallet.payment.method".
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
                // Loading shows a loader and Success shows the list. Any other state leaves only
                // the title bar on screen.
                when (paymentMethodUiState) {
                    PaymentMethodsState.Loading -> Loader()
                    is PaymentMethodsState.Success -> {
                        // Recomputed only when the add-method list changes. One STRIPE entry is
                        // enough to compose the Stripe handler.
                        val hasStripeMethod = remember(paymentMethodUiState.addPaymentMethodsList) {
                            paymentMethodUiState.addPaymentMethodsList.any { it.provider == "STRIPE" }
                        }
                        // Stays null until Stripe reports whether Google Pay can be used
                        val isGooglePayReady = remember { mutableStateOf<Boolean?>(null) }
                        // The handler is composed only when a Stripe method exists. Whatever
                        // readiness value it hands to onGooglePayReady is stored in
                        // isGooglePayReady.
                        if (hasStripeMethod) {
                            // Remembered so the same lambda instance is passed to the handler on
                            // every recomposition.
                            val onGooglePayReady: (Boolean) -> Unit = remember(isGooglePayReady) {
                                { ready -> isGooglePayReady.value = ready }
                            }
                            StripePaymentHandler(
                                stripeManager,
                                paymentMethodUiState.stripePublishableKey,
                                paymentMethodUiState.merchantName,
                                paymentMethodUiState.stripeAccountId,
                                paymentMethodUiState.merchantCountryCode,
                                onStripePaymentMethod,
                                onStripePaymentStarted,
                                onStripePaymentResultSuccess,
                                onStripePaymentResultError,
                                onStripePaymentResultCanceled,
                                onGooglePayReady,
                            )
                        }
                        // With a Stripe method, the loader stays until readiness is set to true or
                        // false. Without one, readiness stays null and is passed to the list as
                        // false.
                        if (hasStripeMethod && isGooglePayReady.value == null) {
                            Loader()
                        } else {
                            PaymentMethodsList(
                                paymentMethodUiState.paymentMethods,
                                paymentMethodUiState.selectedPaymentMethod,
                                paymentMethodUiState.addPaymentMethodsList,
                                onPaymentMethodClick,
                                localization,
                                onSwipeToDelete,
                                deletingPaymentMethods,
                                onAddPaymentMethodClick,
                                inProgressMethod,
                                isPayment,
                                isGooglePayReady.value ?: false,
                                paymentMethodUiState.corporateMethod,
                                onCorporateMethodClick,
                                isSelection,
                            )
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}

/**
 * Renders saved methods, then add rows, then the corporate row, all inside one column. The outer
 * column of the screen does the scrolling.
 */
@Composable
fun PaymentMethodsList(
    paymentMethods: List<PaymentMethod> = emptyList(),
    selectedMethod: PaymentMethodsState.Success.SelectedPaymentMethod? = null,
    addMethods: List<AddPaymentMethod> = emptyList(),
    onPaymentMethodClick: (PaymentMethod) -> Unit,
    localization: Localization,
    onSwipeToDelete: (String) -> Unit,
    deletingPaymentMethods: List<String>,
    onAddPaymentMethodClick: (AddPaymentMethod) -> Unit,
    inProgressMethod: String,
    isPayment: Boolean,
    isGooglePayReady: Boolean,
    corporateMethod: CorporateMethod?,
    onCorporateMethodClick: (String) -> Unit,
    isSelection: Boolean,
) {
    Column {
        Spacer(Modifier.height(8.dp))
        // Resolved once and shared by every saved-method row.
        val deleteText = localizedString(localization, "payment.method.delete")
        paymentMethods.forEach { method ->
            val visible = remember(deletingPaymentMethods, method) {
                // Becomes false as soon as this method's id is in deletingPaymentMethods. It is
                // recomputed when that list or the method changes.
                !deletingPaymentMethods.contains(method.id)
            }
            // The row waits 200 ms, then shrinks over 300 ms, so a deleted row is gone about half
            // a second after its id is marked. PaymentMethodItem also receives the same visible
            // flag.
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
        // Used as a remember key, so addEnabled is recomputed when the selected method's progress
        // flag flips.
        val selectedInProgress = selectedMethod?.isInProgress
        // Adding is blocked while another method is being added or a payment is running
        val addEnabled = remember(inProgressMethod, selectedInProgress, isPayment) {
            // Examples: "CARD-in-progress" disables every add row. With an empty string, isPayment
            // false enables them. With isPayment true, a selected method with isInProgress true
            // disables them, while a null selection keeps them enabled.
            !inProgressMethod.endsWith("-in-progress") &&
                (!isPayment || selectedMethod?.isInProgress != true)
        }
        addMethods.forEach { method ->
            if (method.provider == "STRIPE" && method.id == "GOOGLE_PAY" && !isGooglePayReady) {
                return@forEach
            }
            AddPaymentMethodItem(method, inProgressMethod, onAddPaymentMethodClick, addEnabled)
        }
        // The corporate row appears only when a corporate method exists, and it is enabled under
        // the same rule as the add rows.
        if (corporateMethod != null) {
            // Remembered per callback and corporate method; the click passes
            // corporateMethod.action, not the title.
            val onCorporateClick: () -> Unit = remember(onCorporateMethodClick, corporateMethod) {
                { onCorporateMethodClick(corporateMethod.action) }
            }
            ClickableContainer(
                text = corporateMethod.title,
                onClick = onCorporateClick,
                enabled = addEnabled,
                trailingComposable = {
                    Icon(imageVector = Icons.Default.KeyboardArrowRight, contentDescription = null)
                },
                subtitle = null,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp,
                leadingComposable = {
                    Image(
                        painter = rememberAsyncImagePainter(corporateMethod.icon),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 16.dp).size(27.dp),
                    )
                },
            )
        }
    }
}

/**
 * Row for an [AddPaymentMethod]; shows a progress indicator while [inProgressMethod] marks this
 * method as being added.
 */
@Composable
fun AddPaymentMethodItem(
    method: AddPaymentMethod,
    inProgressMethod: String,
    onClick: (AddPaymentMethod) -> Unit,
    enabled: Boolean,
) {
    // True only when inProgressMethod equals this method's id with the view model's suffix
    // applied. So only the row being added shows a spinner, while addEnabled may still disable all
    // rows.
    val isInProgress = remember(method, inProgressMethod) {
        inProgressMethod == PaymentMethodViewModel.withInProgressSuffix(method.id)
    }
    ClickableContainer(
        text = method.title,
        onClick = { onClick(method) },
        enabled = enabled,
        isLoading = isInProgress,
        trailingComposable = {
            if (isInProgress) {
                // Drawn in the trailing slot only while isInProgress is true, alongside the
                // container's own isLoading flag.
                ProgressIndicator(color = AppColors.Primary)
            }
        },
        subtitle = null,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 22.sp,
        leadingComposable = {
            Image(
                painter = rememberAsyncImagePainter(method.icon),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp).size(27.dp),
            )
        },
    )
}
