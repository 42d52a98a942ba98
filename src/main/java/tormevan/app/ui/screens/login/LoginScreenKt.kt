/*
 * Builds the phone-number login screen in Jetpack Compose and registers it as a destination in a
 * navigation graph. The destination fetches the registration graph's back-stack entry, so
 * RegistrationViewModel is shared across that graph, while LoginViewModel gets its own scope.
 * LoginScreen collects state from both view models and hands plain values and callbacks to the
 * stateless LoginContent, which lays out the title, country picker, dial code, phone field and
 * buttons. Continue sends the dial code and phone text to the login view model, and whatever it
 * passes to onSuccess goes to the registration view model's updatePhoneNumber. A non-null
 * userNotFound in login state shows a dialog whose actions the login view model handles.
 */
package tormevan.app.ui.screens.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.compose.material.TextField as AppTextField
import app.gesture.clickableWithoutRipple as noRippleClickable
import app.ui.components2.MessageDialog
import app.ui.components2.StyledSurface
import core.ui.base.clickableButton
import country.flagResId
import core.data.localization.Localization
import qickscooters.app.R
import tormevan.app.ui.screens.registration.RegistrationViewModel
import app.theme2.AppTheme
import app.theme2.BrandColors

/**
 * The login screen of the registration graph; it shares the graph's RegistrationViewModel (phone
 * number and country) with the registration and country screens.
 */
fun NavGraphBuilder.loginScreen(navController: NavHostController) {
    // remember(entry) looks up the parent entry once for each entry of this destination.
    // getBackStackEntry throws if "registrationGraph" is not on the back stack, so this route must
    // be reached through that graph.
    composable(route = "loginRoute") { entry ->
        val parentEntry = remember(entry) { navController.getBackStackEntry("registrationGraph") }
        // With parentEntry as owner, hiltViewModel returns the graph-scoped instance that sibling
        // destinations also get, so phone number and country are shared. The second call is scoped
        // to this destination alone.
        LoginScreen(hiltViewModel<RegistrationViewModel>(parentEntry), hiltViewModel())
    }
}

/**
 * Recomposes whenever any of the collected flows emits. The default viewModel() argument is used
 * only when a caller omits it; the nav destination always passes a Hilt instance.
 */
@Composable
fun LoginScreen(
    registrationViewModel: RegistrationViewModel,
    loginViewModel: LoginViewModel = viewModel()
) {
    val state by loginViewModel.stateFlow().collectAsState()
    val phoneNumber by registrationViewModel.phoneNumberFieldFlow.collectAsState()
    val selectedCountry by registrationViewModel.countryIsoCodeFlow.collectAsState()
    val localization = loginViewModel.localizationRepository.localizationFlow().collectAsState().value

    // A null country falls back to a fixed flag drawable and an empty dial code, so the dial field
    // shows just "+". The button is enabled as soon as the phone text has one character.
    LoginContent(
        localization = localization,
        onChooseCountryClick = loginViewModel::onChooseCountryClick,
        countryFlag = selectedCountry?.flagResId ?: R.drawable.us,
        dialCode = selectedCountry?.dialCode ?: "",
        phoneNumber = phoneNumber.text,
        onPhoneNumberChange = registrationViewModel::onPhoneNumberChanged,
        isContinueButtonLoading = state.isContinueButtonLoading,
        onContinueClick = {
            loginViewModel.login(
                dialCode = selectedCountry?.dialCode ?: "",
                phoneNumber = phoneNumber.text,
                onSuccess = { registrationViewModel.updatePhoneNumber(it) }
            )
        },
        hasPhone = phoneNumber.text.isNotEmpty(),
        onRegisterClick = loginViewModel::onRegisterClick
    )

    // The dialog stays on screen for as long as state.userNotFound is non-null. Hiding it
    // therefore depends on the view model changing that state in its dismiss or confirm handlers.
    val userNotFoundDialog = state.userNotFound
    if (userNotFoundDialog != null) {
        MessageDialog(
            onDismissRequest = loginViewModel::onUserNotFoundDialogDismissRequest,
            message = userNotFoundDialog,
            confirmText = localization.translate("registration.title"),
            onConfirm = loginViewModel::onUserNotFoundDialogPositiveButtonClick
        )
    }

    clickableButton(color = Color.Transparent, enabled = true)
}

/**
 * Holds no state of its own apart from the scroll position. Every value comes in through the
 * parameters, and every user event goes out through them.
 */
@Composable
fun LoginContent(
    localization: Localization,
    onChooseCountryClick: () -> Unit,
    countryFlag: Int,
    dialCode: String,
    phoneNumber: String,
    onPhoneNumberChange: (String) -> Unit,
    isContinueButtonLoading: Boolean,
    onContinueClick: () -> Unit,
    hasPhone: Boolean,
    onRegisterClick: () -> Unit
) {
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        // The modifier order matters here. Because imePadding comes after verticalScroll,
        // keyboard-height padding is added inside the scrollable content. The buttons can then be
        // scrolled above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .imePadding()
        ) {
            // HeaderWave draws nothing when given false, as it is here, so this box shows only the
            // title.
            Box {
                HeaderWave(false)
                AppTitle()
            }

            Spacer(Modifier.weight(1f))

            Column(modifier = Modifier.padding(start = 24.dp, end = 24.dp)) {
                SectionTitle(text = localization.translate("log.in"))

                // Bottom alignment lines up the picker, the dial code and the phone field along
                // their bottom edges, where their underlines are drawn.
                Row(
                    modifier = Modifier.padding(top = 12.dp),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // The flag picker and the dial code field both invoke the same
                    // country-choosing callback.
                    CountryPicker(
                        onChooseCountryClick = onChooseCountryClick,
                        flag = countryFlag
                    )

                    // The "+" is added here. For example, a dial code of "44" is shown as "+44".
                    DialCodeField(
                        text = "+$dialCode",
                        onClick = onChooseCountryClick
                    )

                    InputField(
                        value = phoneNumber,
                        onValueChange = onPhoneNumberChange,
                        placeholder = localization.translate("phone.placeholder")
                    )
                }
            }

            Spacer(Modifier.weight(1f))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp)
            ) {
                ContinueButton(
                    text = localization.translate("continue.button.text"),
                    enabled = hasPhone,
                    loading = isContinueButtonLoading,
                    onClick = onContinueClick
                )

                NoAccountRow(
                    onClick = onRegisterClick,
                    text = localization.translate("no.account"),
                    clickableText = localization.translate("registration.title")
                )
            }
        }
    }
}

/**
 * Wraps StyledSurface at full width, with 24dp of space above and 20dp below.
 */
@Composable
fun ContinueButton(
    text: String,
    enabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit
) {
    StyledSurface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 20.dp),
        enabled = enabled,
        text = text,
        loading = loading
    )
}

/**
 * width(65) comes before padding(start = 16), so the padding falls inside the 65dp. That leaves
 * 49dp for the text.
 */
@Composable
fun DialCodeField(text: String, onClick: () -> Unit) {
    // Disabled field that only shows the dial code; tapping it opens the country chooser
    AppTextField(
        value = text,
        onValueChange = {},
        modifier = Modifier
            .width(65.dp)
            .padding(start = 16.dp)
            .noRippleClickable { onClick() },
        enabled = false,
        colors = TextFieldDefaults.textFieldColors(
            disabledTextColor = BrandColors.Palette05,
            backgroundColor = Color.Transparent,
            disabledIndicatorColor = BrandColors.Palette12
        )
    )
}

/**
 * A 45dp box that stacks an empty disabled text field with a row holding the flag and a triangle
 * on top. The whole box opens the country chooser.
 */
@Composable
fun CountryPicker(onChooseCountryClick: () -> Unit, flag: Int) {
    Box(
        modifier = Modifier
            .width(45.dp)
            .noRippleClickable { onChooseCountryClick() },
        contentAlignment = Alignment.Center
    ) {
        // Empty disabled field that only draws the underline below the flag
        AppTextField(
            value = "",
            onValueChange = {},
            enabled = false,
            colors = TextFieldDefaults.textFieldColors(
                disabledTextColor = BrandColors.Palette05,
                backgroundColor = Color.Transparent,
                disabledIndicatorColor = BrandColors.Palette12
            )
        )

        // The 8dp top padding moves the flag row down toward the field's underline.
        Row(modifier = Modifier.padding(top = 8.dp)) {
            // shadow is applied before clip, so the 1dp shadow is drawn outside the rounded clip.
            // Crop fills the 28x20dp area without distortion.
            Image(
                painter = painterResource(flag),
                contentDescription = null,
                modifier = Modifier
                    .shadow(1.dp, RoundedCornerShape(4.dp))
                    .width(28.dp)
                    .height(20.dp)
                    .clip(RoundedCornerShape(4.dp)),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )

            // The weighted spacer takes the leftover width, which pushes the triangle to the far
            // end of the row.
            Spacer(Modifier.weight(1f))

            // The extra 9dp of top padding lowers the triangle relative to the flag.
            Image(
                painter = painterResource(R.drawable.ic_triangle),
                contentDescription = null,
                modifier = Modifier.padding(top = 9.dp),
                alignment = Alignment.CenterEnd
            )
        }
    }
}

/**
 * Headline text above the phone row, in the brand colour and semibold h4 style.
 */
@Composable
fun SectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 16.dp),
        color = BrandColors.Palette05,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.h4
    )
}

/**
 * The phone field asks for the phone keypad with a Done action, and Done clears focus to end
 * editing. It requests focus when it first appears.
 */
@Composable
fun InputField(value: String, onValueChange: (String) -> Unit, placeholder: String) {
    val focusRequester = FocusRequester()
    val focusManager = LocalFocusManager.current

    AppTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp)
            .focusRequester(focusRequester),
        placeholder = { Text(text = placeholder) },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
    )

    // Keyed on Unit, this effect runs once when the field enters composition. Effects run after
    // composition is applied, so focusRequester is already attached when requestFocus is called.
    // onDispose has nothing to release.
    DisposableEffect(Unit) {
        focusRequester.requestFocus()
        onDispose { }
    }
}

/**
 * The whole 48dp-high row is clickable, not only the coloured link text.
 */
@Composable
fun NoAccountRow(onClick: () -> Unit, text: String, clickableText: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .noRippleClickable { onClick() },
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = buildAnnotatedString {
                append(text)
                append(" ")
                withStyle(SpanStyle(color = AppTheme.colors.primary)) {
                    // Non-breaking spaces keep the link text on a single line
                    append(clickableText.replace(" ", "\u00a0"))
                }
            },
            color = BrandColors.Palette05,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2
        )
    }
}

/**
 * Centred app name from string resources. statusBarsPadding comes after the fixed padding, so the
 * status bar inset is added inside the 16dp top padding. letterSpacing 0.06em scales with the h5
 * font size.
 */
@Composable
fun AppTitle() {
    Text(
        text = stringResource(R.string.appName),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 16.dp, end = 24.dp)
            .statusBarsPadding(),
        color = BrandColors.Palette05,
        letterSpacing = 0.06.em,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h5
    )
}

/**
 * Draws a full-width cropped wave image only when visible is true; otherwise it returns without
 * emitting anything.
 */
@Composable
fun HeaderWave(visible: Boolean) {
    if (!visible) return

    Box {
        Image(
            painter = painterResource(R.drawable.ic_header_wave),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
    }
}
