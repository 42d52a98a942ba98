/*
 * Shows the screen for entering and redeeming a promo code and connects it to
 * AddPromoCodeViewModel. AddPromoCodeScreen collects three flows from the view model:
 * localization, the container's view state and the current promo code text. It passes their values
 * and view-model method references down to the stateless PromoCodeContent, which lays out the
 * title bar, info text, PromoCodeField and SubmitButton. Typing keeps no local state: each edit
 * goes to onPromoCodeValueChange, and the new text comes back through promoCodeFlow. While the
 * view state's dialog data is visible, a MessageDialog is shown, and both confirming and
 * dismissing it reduce with PromoCodeDismissErrorAction.
 */
package tormevan.app.ui.screens.addpromocode

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.ui.components2.MessageDialog
import app.ui.components2.StyledSurface as PrimaryButton
import app.ui.components2.TitleBar
import core.ui.base.coloredButton as SystemBarColor
import core.ui.base.resolveString as localizedString
import core.data.localization.Localization
import app.theme2.BrandColors

@Composable
fun AddPromoCodeScreen(viewModel: AddPromoCodeViewModel = hiltViewModel()) {
    // Each collectAsState().value read subscribes this composable, so a new emission from any of
    // these three flows recomposes the screen with fresh values.
    val localization = viewModel.userRepository.localizationFlow().collectAsState().value
    val uiState = viewModel.container.state.collectAsState().value
    val promoCode = viewModel.promoCodeFlow.collectAsState().value
    PromoCodeContent(
        localization = localization,
        promoCode = promoCode,
        onPromoCodeChange = viewModel::onPromoCodeValueChange,
        onSubmitButtonClick = viewModel::onSubmitButtonClick,
        isSubmitButtonLoading = uiState.isSubmitButtonLoading,
        onBackButtonClick = viewModel::onBackButtonClick,
        onScanButtonClick = viewModel::onScanButtonClick
    )
    // Confirming and dismissing the dialog send the same PromoCodeDismissErrorAction through
    // viewModel.reduce, so either way the dialog data in the view state is replaced.
    val promoCodeRedeemedDialogData = uiState.promoCodeRedeemedDialogData
    if (promoCodeRedeemedDialogData.isVisible) {
        MessageDialog(
            message = promoCodeRedeemedDialogData.message,
            confirmText = localizedString(localization, "alert.ok"),
            onConfirm = { viewModel.reduce(null, PromoCodeDismissErrorAction) },
            onDismissRequest = { viewModel.reduce(null, PromoCodeDismissErrorAction) }
        )
    }
    // Runs on every composition of this screen, passing Color.Transparent and true to
    // SystemBarColor.
    SystemBarColor(Color.Transparent, true)
}

/** Redeeming a promo code, typed or scanned, from the wallet. */
fun NavGraphBuilder.addPromoCodeScreen() {
    // AddPromoCodeScreen is called with no argument, so its view model comes from the
    // hiltViewModel() default, which is scoped to this navigation back stack entry.
    composable(route = "addPromoCodeRoute") { AddPromoCodeScreen() }
}

@Composable
fun PromoCodeContent(
    localization: Localization,
    promoCode: String,
    onPromoCodeChange: (String) -> Unit,
    onSubmitButtonClick: () -> Unit,
    isSubmitButtonLoading: Boolean,
    onBackButtonClick: () -> Unit,
    onScanButtonClick: () -> Unit
) {
    // Every visible string goes through localizedString with the localization passed in, so a new
    // Localization value relabels the title, info text, hint and button together.
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            TitleBar(
                title = localizedString(localization, "promo.code.title"),
                onClick = onBackButtonClick
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 24.dp, end = 24.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    modifier = Modifier.padding(top = 24.dp),
                    text = localizedString(localization, "promo.code.info"),
                    color = BrandColors.Palette04,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.body1
                )
                PromoCodeField(
                    hint = localizedString(localization, "promo.placeholder"),
                    promoCode = promoCode,
                    onPromoCodeChange = onPromoCodeChange,
                    onScanButtonClick = onScanButtonClick
                )
                Spacer(modifier = Modifier.weight(1f))
                SubmitButton(
                    title = localizedString(localization, "promo.submit"),
                    promoCode = promoCode,
                    onClick = onSubmitButtonClick,
                    isLoading = isSubmitButtonLoading
                )
                Spacer(
                    modifier = Modifier.height(10.dp)
                )
            }
        }
    }
}

@Composable
fun SubmitButton(
    title: String,
    promoCode: String,
    onClick: () -> Unit,
    isLoading: Boolean
) {
    // The button is enabled only while the text is non-empty: "" disables it, but " " enables it
    // because isNotEmpty counts spaces. The loading flag comes from the view state, not from this
    // field.
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 20.dp),
        text = title,
        enabled = promoCode.isNotEmpty(),
        loading = isLoading,
        onClick = onClick
    )
}

@Composable
fun PromoCodeField(
    hint: String,
    promoCode: String,
    onPromoCodeChange: (String) -> Unit,
    onScanButtonClick: () -> Unit
) {
    val focusRequester = FocusRequester()
    val focusManager = LocalFocusManager.current

    // The field is fully controlled: it shows promoCode as given and reports each edit through
    // onPromoCodeChange, so typing has no visible effect unless the caller feeds the new value
    // back. The keyboard capitalises characters, and pressing Done only clears focus; it does not
    // submit.
    OutlinedTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .focusRequester(focusRequester),
        value = promoCode,
        onValueChange = onPromoCodeChange,
        trailingIcon = {
            IconButton(onClick = onScanButtonClick) {
                // This trailing icon is the scan button. Tapping it calls onScanButtonClick and
                // does not act on the typed text.
                Icon(imageVector = Icons.Filled.Search, contentDescription = null)
            }
        },
        label = { Text(text = hint) },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Characters,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
    )

    // Focus the field as soon as the screen is shown.
    LaunchedEffect(Unit) {
        // Because the effect is keyed on Unit, it runs once when the field enters composition and
        // does not run again on recomposition.
        focusRequester.requestFocus()
    }
}
