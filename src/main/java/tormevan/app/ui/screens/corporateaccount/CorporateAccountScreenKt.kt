/*
 * Registers the corporate account form as a navigation destination and draws it. The route entry
 * creates a Hilt view model, watches the entry's saved state for a chosen payment method and
 * forwards it to the view model, then shows CorporateAccountScreen. That screen collects the view
 * model's flows for localization, save state, loading, response and payment method, and passes
 * plain values and method references to the stateless CorporateAccountContent. The content shows a
 * loading indicator until a response exists. After that it shows one text field per response
 * field, a payment method row and a save button, and each edit goes back to the view model by
 * field id.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.material.Text
import androidx.compose.material.TextField as StyledTextField
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.gesture.clickableWithoutRipple
import app.gesture.observe
import app.theme2.BrandColors
import app.ui.components2.LoadingIndicator
import app.ui.components2.StyledSurface
import app.ui.components2.TopBarWithNavigation
import core.data.localization.Localization
import core.ui.base.BaseViewModel
import core.ui.base.coloredButton
import core.ui.base.resolveString as localizedString
import qickscooters.app.R
import tormevan.app.data.payment.CorporateAccountResponse
import tormevan.app.data.payment.CorporatePaymentMethod

/**
 * The form of a corporate account (a new one without an id); the arguments
 * (CorporateAccountArgs) travel in the route.
 */
fun NavGraphBuilder.corporateAccountScreen() {
    // The route has one path segment, and nothing is read from it here; the view model's own args
    // supply the corporate account id used further down.
    composable(route = "corporateAccountRoute/{argumentPlaceholder}") { entry ->
        val viewModel: CorporateAccountViewModel = hiltViewModel()
        // Receives the payment method chosen on the payment method screen
        LaunchedEffect(entry) {
            // The result is looked up under this key string, so the payment method screen must
            // write its result under the same string.
            val selected = object : BaseViewModel.StateKey {
                override val key = "PaymentMethodSelectedResult"
            }
            // Observation runs in the effect's coroutine scope, so it stops when the entry leaves
            // composition and restarts if the entry changes. The unchecked cast throws if a value
            // of another type is stored under the key.
            entry.savedStateHandle.observe(selected, this, { viewModel.onPaymentMethodSelected(it as CorporatePaymentMethod) })
        }
        CorporateAccountScreen(viewModel)
    }
}

/**
 * All state is hoisted, and the caller passes values and callbacks. A non-null optional marks an
 * existing account, and a null paymentMethod means nothing has been chosen yet.
 */
@Composable
fun CorporateAccountContent(
    localization: Localization,
    onBackClick: () -> Unit,
    optional: Int?,
    response: CorporateAccountResponse?,
    onInputChange: (String, String) -> Unit,
    onSelectPaymentMethod: () -> Unit,
    isSaveEnabled: Boolean,
    isSubmitting: Boolean,
    onSaveClick: () -> Unit,
    paymentMethod: CorporatePaymentMethod?,
    onDeleteClick: () -> Unit
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            TopBarWithNavigation(
                title = localizedString(localization, "corporate.account.title"),
                onClick = onBackClick,
                isClose = false,
                // Deleting is only offered for an existing corporate account
                actions = if (optional != null) {
                    { _ ->
                        IconButton(onClick = onDeleteClick) {
                            Icon(Icons.Default.Delete, contentDescription = null)
                        }
                    }
                } else null
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState())
                    .imePadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null response is treated as still loading, so no fields, payment row or save
                // button appear until it arrives.
                if (response == null) {
                    LoadingIndicator()
                } else {
                    val focusManager = LocalFocusManager.current
                    Spacer(modifier = Modifier.height(10.dp))
                    val fields = response.fields
                    // The requesters are rebuilt only when the field count changes, and index i
                    // always pairs with field i, which keyboard Next navigation relies on.
                    val focusRequesters = remember(fields.size) { List(fields.size) { FocusRequester() } }

                    fields.forEachIndexed { index, field ->
                        val textState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
                            mutableStateOf(TextFieldValue(field.value.orEmpty()))
                        }
                        StyledTextField(
                            value = textState.value,
                            onValueChange = { newValue ->
                                textState.value = newValue
                                onInputChange(field.id, newValue.text)
                            },
                            modifier = Modifier
                                .focusRequester(focusRequesters[index])
                                .fillMaxWidth()
                                .padding(start = 24.dp, top = 18.dp, end = 24.dp),
                            label = { Text(text = field.label) },
                            // Every field but the last moves focus to the next one
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = if (index < fields.size - 1) ImeAction.Next else ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = { focusManager.clearFocus() },
                                onNext = { focusRequesters.getOrNull(index + 1)?.requestFocus() }
                            )
                        )
                    }

                    // Sits under the last text field; tapping it only calls onSelectPaymentMethod,
                    // and the chosen method comes back through the saved-state result observed in
                    // the route.
                    PaymentMethodSection(
                        localization = localization,
                        paymentMethod = paymentMethod,
                        onClick = onSelectPaymentMethod
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    // The button stays disabled unless isSaveEnabled is true, and it shows its
                    // loading state while isSubmitting is true.
                    StyledSurface(
                        onClick = onSaveClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 20.dp),
                        enabled = isSaveEnabled,
                        text = localizedString(localization, "profile.save"),
                        loading = isSubmitting
                    )
                }
            }
        }
    }
}

/**
 * Each flow is collected with lifecycle awareness, so updates stop while the screen is below the
 * started state.
 */
@Composable
fun CorporateAccountScreen(viewModel: CorporateAccountViewModel = hiltViewModel()) {
    val l by viewModel.localization.localizationFlow().collectAsStateWithLifecycle()
    val isSaveEnabled by viewModel.isPaymentButtonEnabled.collectAsStateWithLifecycle()
    val isSubmitting by viewModel.isLoading.collectAsStateWithLifecycle()
    val response by viewModel.corporateAccountResponse.collectAsStateWithLifecycle()
    val rawPaymentMethod by viewModel.paymentMethod.collectAsStateWithLifecycle()
    // The placeholder method stands for "nothing selected yet"
    val paymentMethod = rawPaymentMethod.takeIf { it != CorporateAccountViewModel.EMPTY_PAYMENT_METHOD }

    CorporateAccountContent(
        localization = l,
        onBackClick = viewModel::onBackButtonClick,
        optional = viewModel.args.corporateAccountId,
        response = response,
        onInputChange = viewModel::onInputFieldValueChange,
        onSelectPaymentMethod = viewModel::onSelectPaymentMethodClick,
        isSaveEnabled = isSaveEnabled,
        isSubmitting = isSubmitting,
        onSaveClick = viewModel::onSaveButtonClick,
        paymentMethod = paymentMethod,
        onDeleteClick = viewModel::onDeleteButtonClick
    )
    coloredButton(Color.Transparent, true)

}

/**
 * Shows the chosen payment method, or a prompt to pick one, as a single tappable row with a
 * trailing arrow.
 */
@Composable
fun PaymentMethodSection(
    localization: Localization,
    paymentMethod: CorporatePaymentMethod?,
    onClick: () -> Unit
) {
    // The gap above the row is 18dp when nothing is chosen and 10dp when a method is set. The set
    // case adds a label line, so the taller row gets a smaller gap.
    Spacer(modifier = Modifier.height(if (paymentMethod == null) 18.dp else 10.dp))
    // Modifier order matters here. The background is drawn before clipping and the outer 8dp
    // padding, so the click area and 52dp minimum height lie inside the 16dp rounded clip, and the
    // inner 16dp padding spaces the content from that edge.
    Row(
        modifier = Modifier
            .background(Color.White)
            .padding(start = 8.dp, end = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickableWithoutRipple(onClick = onClick)
            .heightIn(min = 52.dp)
            .padding(start = 16.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .padding(top = 8.dp, end = 12.dp, bottom = 8.dp)
                .weight(1f)
        ) {
            // The small "payment.method" caption is shown only once a method is chosen, above the
            // method's name.
            if (paymentMethod != null) {
                Text(
                    text = localizedString(localization, "payment.method"),
                    color = BrandColors.Palette08,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W300,
                    maxLines = 1
                )
            }
            // The title is recomputed only when the method or localization changes. It falls back
            // to the translated "select.payment.method" prompt while no method is set.
            val title = remember(paymentMethod, localization) {
                paymentMethod?.name ?: localization.translate("select.payment.method")
            }
            Text(
                text = title,
                color = BrandColors.Palette03,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                maxLines = 1
            )
        }
        // The arrow has no content description, so accessibility services announce the row only
        // through its texts.
        Image(
            painter = painterResource(R.drawable.ic_arrow_to_right),
            contentDescription = null,
            alignment = Alignment.Center
        )
    }
}
