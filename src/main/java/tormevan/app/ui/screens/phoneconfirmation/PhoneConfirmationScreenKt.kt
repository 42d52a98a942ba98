/*
 * Shows the SMS code confirmation screen and connects it to PhoneConfirmationViewModel.
 * PhoneConfirmationRoute collects the view model's state, localization, resend countdown and code
 * digits, and passes them down with the view model's callbacks to stateless layout composables.
 * Each typed digit goes back to the view model as an (index, text) pair, and the view model moves
 * focus by emitting FocusFieldEvent on its event flow. While the screen is shown, an SMS Retriever
 * broadcast receiver owned by the view model is registered, and the retriever is started, so an
 * incoming code can reach the view model.
 */
package tormevan.app.ui.screens.phoneconfirmation

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import core.ui.base.clickableButton
import com.google.android.gms.auth.api.phone.SmsRetriever
import app.ui.components2.StyledSurface
import app.ui.components2.StyledTextButton
import app.ui.components2.TitleBar
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import confirmation.FocusFieldEvent
import formatting.formatPhone
import formatting.formatSeconds
import core.data.localization.Localization
import logging.ErrorLogger
import app.theme2.BrandColors

/**
 * The phone confirmation screen; its arguments (PhoneConfirmationArgs) travel in the route.
 */
fun NavGraphBuilder.phoneConfirmationScreen() {
    // The route has one path segment after the fixed prefix, and Hilt supplies the view model that
    // reads its arguments.
    composable(route = "phoneConfirmationRoute/{argumentPlaceholder}") {
        PhoneConfirmationRoute(hiltViewModel())
    }
}

/**
 * Connects the view model to the layout and owns the screen's side effects: focus events, receiver
 * registration and starting the SMS Retriever.
 */
@Composable
fun PhoneConfirmationRoute(
    model: PhoneConfirmationViewModel = viewModel()
) {
    val context = LocalContext.current

    val viewState by model
        .observeState()
        .collectAsStateWithLifecycle()

    val localization by model
        .apiService
        .localizationFlow()
        .collectAsStateWithLifecycle()

    val secondsBeforeResend by model
        .resendSeconds
        .collectAsStateWithLifecycle()
    val codeDigits by model
        .codeDigits
        .collectAsStateWithLifecycle()

    // One FocusRequester per code field, created once from the digit count at first composition;
    // the code list must keep that length, or the index lookups below would go out of range.
    val focusRequesters = remember {
        codeDigits.indices.map { FocusRequester() }
    }

    val arguments = model.args

    PhoneConfirmationLayout(
        localization = localization,
        onBackClick = model::onBackButtonClick,
        countryCallingCode = arguments.countryCallingCode,
        phoneNumber = arguments.phoneNumber,
        codeDigits = codeDigits,
        onCodeChange = model::onSmsCodeValueChange,
        focusRequesters = focusRequesters,
        seconds = secondsBeforeResend,
        isContinueButtonEnabled = viewState.isContinueButtonEnabled,
        onResendClick = model::onResendClick,
        isResendLoading = viewState.isResendLoading,
        onContinueClick = model::onContinueButtonClick,
        isContinueButtonLoading = viewState.isContinueButtonLoading
    )

    // Runs for as long as this view model stays the same, turning each FocusFieldEvent into a
    // focus request on the field at its index; the index must fall inside focusRequesters.
    LaunchedEffect(model) { model.eventFlow.collect { event ->
        if (event is FocusFieldEvent) {
            focusRequesters[event.index].requestFocus()
        }
    } }

    clickableButton(Color.Transparent, true)

    // Keeps the SMS Retriever broadcast receiver registered while the screen is shown
    DisposableEffect(context) {
        // The receiver is registered when the screen enters composition and unregistered in
        // onDispose; a change of context disposes the old registration before registering again.
        // Only broadcasts from a sender holding SmsRetriever.SEND_PERMISSION are delivered to it.
        val receiver = model.smsReceiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                receiver,
                IntentFilter(
                    SmsRetriever.SMS_RETRIEVED_ACTION
                ),
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(
                receiver,
                IntentFilter(
                    SmsRetriever.SMS_RETRIEVED_ACTION
                ),
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(
                receiver,
                IntentFilter(
                    SmsRetriever.SMS_RETRIEVED_ACTION
                ),
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }
        ErrorLogger.log("Registered")

        // Unregistering here is paired with the registration above, so the receiver does not
        // outlive the screen.
        onDispose {
            context.unregisterReceiver(model.smsReceiver)
        }
    }

    // Starts the Play services SMS Retriever once per context; the returned Task only logs its
    // success or failure, and any received message arrives through the receiver registered above.
    LaunchedEffect(context) {
        val task = SmsRetriever
            .getClient(context)
            .startSmsRetriever()
        task.addOnSuccessListener {
            ErrorLogger.log("Success")
        }
        task.addOnFailureListener {
            ErrorLogger.log("Failure: ${it.localizedMessage}")
        }
    }
}

/**
 * Stateless layout: title bar, phone text, code fields, optional resend button and continue
 * button, with all state and actions passed in as parameters.
 */
@Composable
fun PhoneConfirmationLayout(
    localization: Localization,
    onBackClick: () -> Unit,
    countryCallingCode: String,
    phoneNumber: String,
    codeDigits: List<Char?>,
    onCodeChange: (Int, String) -> Unit,
    focusRequesters: List<FocusRequester>,
    seconds: Int,
    isContinueButtonEnabled: Boolean,
    onResendClick: () -> Unit,
    isResendLoading: Boolean,
    onContinueClick: () -> Unit,
    isContinueButtonLoading: Boolean
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {
        Column {
            TitleBar(
                title = localization.translate(
                    value = "confirmation.title"
                ),
                onClick = onBackClick
            )
            // IME padding keeps the fields above the keyboard, and vertical scrolling keeps
            // everything reachable when the keyboard leaves too little height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
                    .verticalScroll(rememberScrollState())
                    .navigationBarsPadding()
                    .padding(
                        start = 24.dp,
                        end = 24.dp
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Together with the second weighted Spacer, this splits the free height evenly,
                // centering the content block above the continue button.
                Spacer(modifier = Modifier.weight(1f))
                val infoTitle = localization.translate(
                    value = "confirmation.info.title"
                )
                // The formatted text is remembered, so the template is filled again only when the
                // translation or phone parts change; the calling code gets a leading plus, for
                // example "44" becomes "+44".
                val infoText = remember(infoTitle, countryCallingCode, phoneNumber) {
                    infoTitle.formatPhone(
                        "+$countryCallingCode",
                        phoneNumber
                    )
                }
                PhoneNumberText(
                    text = infoText
                )
                PhoneCodeFields(
                    codeDigits = codeDigits,
                    onCodeChange = onCodeChange,
                    focusRequesters = focusRequesters
                )
                // A negative count hides the resend button entirely; zero or more shows it, for
                // example -1 hides it and 15 shows a countdown.
                if (seconds >= 0) {
                    ResendButton(
                        localization = localization,
                        seconds = seconds,
                        isEnabled = isResendLoading,
                        onResendClick = onResendClick
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                PhoneConfirmationButton(
                    isLoading = isContinueButtonLoading,
                    onButtonClick = onContinueClick,
                    enabled = isContinueButtonEnabled,
                    text = localization.translate(
                        value = "confirmation.button"
                    )
                )
            }
        }
    }
}

/**
 * The button reflects the countdown: with seconds above zero it shows the remaining-time text and
 * is disabled; at exactly zero it shows the resend title and can be clicked.
 */
@Composable
fun ResendButton(
    localization: Localization,
    seconds: Int,
    isEnabled: Boolean,
    onResendClick: () -> Unit
) {
    val resendText = localization.translate(
        value = "confirmation.resend.left.title"
    )
    // The countdown text is rebuilt only when the translation or the seconds value changes, which
    // happens once per tick.
    val secondsLeftText = remember(resendText, seconds) {
        resendText.formatSeconds(seconds)
    }
    val resendTitle = localization.translate(
        value = "confirmation.resend.title"
    )
    // The loading spinner follows the isEnabled parameter, which the layout fills from
    // isResendLoading, while clickability depends only on the countdown reaching zero.
    StyledTextButton(
        onClick = onResendClick,
        modifier = Modifier
            .padding(
                top = 12.dp
            ),
        enabled = seconds == 0,
        loading = isEnabled,
        text = if (seconds > 0) {
            secondsLeftText
        }
        else {
            resendTitle
        },
        fontSize = 14.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Centered medium-weight text that shows the formatted phone number message.
 */
@Composable
fun PhoneNumberText(
    text: String
) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 16.dp
            ),
        color = BrandColors.Palette05,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 26.sp,
        style = MaterialTheme.typography.h5
    )
}

/**
 * Draws one equal-width box per digit, each with a single-character field, and handles focus
 * movement for backspace, the IME Next action and an empty code.
 */
@Composable
fun PhoneCodeFields(
    codeDigits: List<Char?>,
    onCodeChange: (Int, String) -> Unit,
    focusRequesters: List<FocusRequester>,
) {
    Row(
        modifier = Modifier
            .padding(
                top = 40.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val textStyle = MaterialTheme.typography.h5.copy(
            color = BrandColors.Palette05,
            fontSize = 32.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 43.sp
        )
        val focusManager = LocalFocusManager.current
        // Each box takes weight 1f, so the row's width is shared equally; for example four digits
        // give each box a quarter of the width, less its 5dp side padding.
        codeDigits.forEachIndexed { index, digit ->
            Box(
                modifier = Modifier
                    .padding(
                        start = 5.dp,
                        end = 5.dp
                    )
                    .background(BrandColors.Palette13, RoundedCornerShape(8.dp))
                    .weight(1f)
                    .heightIn(min = 70.dp),
                contentAlignment = Alignment.Center
            ) {
                // Focus state is local to each box and lets the placeholder hide while that box
                // has focus.
                val isFocused = remember { mutableStateOf(false) }
                // Shifts the text down by 1dp, converted to pixels with the current density;
                // applying it to both placeholder and field keeps them aligned.
                val offsetModifier = Modifier.graphicsLayer(
                    translationY = with(LocalDensity.current) { 1.dp.toPx() }
                )
                // Placeholder digit for an empty field that has no focus
                if (digit == null && !isFocused.value) {
                    Text(
                        text = "0",
                        modifier = Modifier
                            .alpha(0.3f)
                            .then(offsetModifier),
                        style = textStyle
                    )
                }
                // The field shows the digit's character or empty text; the view model receives the
                // raw new text together with this field's index and decides what the digit
                // becomes.
                BasicTextField(
                    value = digit?.toString() ?: "",
                    onValueChange = remember(onCodeChange, index) {
                        { value: String -> onCodeChange(index, value) }
                    },
                    modifier = Modifier
                        .focusRequester(focusRequesters[index])
                        .onKeyEvent(
                            remember(index, digit, onCodeChange) {
                                { event: KeyEvent ->
                                    if (event.key == Key.Backspace && digit == null && index > 0) {
                                        onCodeChange(index - 1, "")
                                        true
                                    } else {
                                        false
                                    }
                                }
                            }
                        )
                        .onFocusChanged(
                            remember(isFocused) {
                                { state: FocusState -> isFocused.value = state.isFocused }
                            }
                        )
                        .then(offsetModifier),
                    textStyle = textStyle,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = if (index < codeDigits.size - 1) ImeAction.Next else ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() },
                        onNext = { focusRequesters[index + 1].requestFocus() }
                    ),
                    singleLine = true,
                    maxLines = 1
                )
            }
        }
        // True only when every digit is null, for example [null, null, null, null]; a single
        // filled digit makes it false.
        val isCodeEmpty = remember(codeDigits) {
            codeDigits.filterNotNull().isEmpty()
        }
        // Runs at first composition and again each time the all-empty flag flips, focusing the
        // first null digit in the list captured at that moment; when none is null, nothing is
        // focused.
        LaunchedEffect(isCodeEmpty) {
            val firstEmptyIndex = codeDigits.indexOfFirst { it == null }
            if (firstEmptyIndex >= 0) {
                focusRequesters[firstEmptyIndex].requestFocus()
            }
        }
    }
}

/**
 * Full-width continue button whose loading and enabled states come straight from the parameters.
 */
@Composable
fun PhoneConfirmationButton(
    isLoading: Boolean,
    onButtonClick: () -> Unit,
    enabled: Boolean,
    text: String
) {
    StyledSurface(
        onClick = onButtonClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 24.dp,
                bottom = 30.dp
            ),
        enabled = enabled,
        text = text,
        loading = isLoading
    )
}
