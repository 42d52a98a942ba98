/*
 * Builds the registration form in Jetpack Compose and connects it to a RegistrationViewModel. The
 * navigation destination takes that view model from the registration graph's back stack entry.
 * RegistrationRoute collects the view model's flows into state and passes plain values and
 * view-model callbacks down into RegistrationContent, which lays out the smaller field, checkbox
 * and button composables. User input goes back up only through those callbacks, and the
 * composables keep no state of their own beyond focus requesters and scroll state.
 * RegistrationRoute also runs one-time effects that hide the keyboard and pick a starting country
 * from the mobile network, and it shows the ID upload dialog when the view model asks for it.
 */
package tormevan.app.ui.screens.registration

import android.content.Context
import android.telephony.TelephonyManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import core.ui.base.TextFieldValue as FieldState
import core.ui.base.coloredButton as SystemBarsColor
import core.ui.base.resolveString as localizedString
import app.ui.components2.StyledSurface as AppButton
import components.AppCheckbox
import components.AppTextField
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.compose.runtime.remember
import country.Country
import country.flagResId
import app.ui.uploadid.uploadIdAlert as UploadIdDialog
import coil.compose.AsyncImage as FileImage
import java.io.File
import core.data.localization.Localization as Translations
import app.gesture.clickableWithoutRipple as clickableSimple
import qickscooters.app.R
import tormevan.app.data.app.RiderSettings
import app.theme2.AppTheme
import app.theme2.BrandColors

/**
 * These brand palette entries are used in this file: DestructiveText colours the remove-document
 * link, InactiveGray the greyed Continue button and the field underlines, PrimaryText the titles
 * and field text, and SecondaryText the terms and marketing captions.
 */
private val DestructiveText = BrandColors.Palette27
private val InactiveGray = BrandColors.Palette12
private val PrimaryText = BrandColors.Palette05
private val SecondaryText = BrandColors.Palette08

/**
 * The registration screen, the start of the registration graph; it shares the graph's
 * RegistrationViewModel with the login and country screens.
 */
fun NavGraphBuilder.registrationScreen(navController: NavHostController) {
    composable(route = "registrationRoute") { entry ->
        val parentEntry = remember(entry) { navController.getBackStackEntry("registrationGraph") }
        // Passing the parent entry scopes the view model to the graph, so the same instance
        // survives moves between destinations as long as the graph stays on the back stack.
        RegistrationRoute(hiltViewModel(parentEntry))
    }
}

/**
 * The 46dp minimum height equals DocumentCard's, so DocumentUploadRow keeps its height when it
 * swaps one composable for the other.
 */
@Composable
fun AddDocumentButton(
    text: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 46.dp)
            .clickableSimple { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so the label Text beside it is what describes the
        // control to accessibility services.
        Icon(
            painter = painterResource(R.drawable.add_circle),
            contentDescription = null,
            tint = AppTheme.colors.primary
        )
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp),
            color = AppTheme.colors.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.subtitle2
        )
    }
}

/**
 * The caption style and the 9dp vertical text padding match TermsText, so the marketing row lines
 * up under the terms row. Only the checkbox toggles; the text itself takes no clicks.
 */
@Composable
fun CheckboxRow(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        AppCheckbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.padding(end = 2.dp)
        )
        Text(
            text = text,
            modifier = Modifier.padding(top = 9.dp, bottom = 9.dp),
            style = MaterialTheme.typography.caption.copy(
                color = SecondaryText,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 19.sp
            )
        )
    }
}

/**
 * enabled only chooses the colours: primary with onPrimary text, or InactiveGray with white text.
 * AppButton receives onClick in both states, so taps on a greyed button still reach the caller,
 * which decides what to do with them.
 */
@Composable
fun ContinueButton(
    text: String,
    onClick: () -> Unit,
    isLoading: Boolean,
    enabled: Boolean
) {
    AppButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 20.dp)
            .semantics { role = Role.Button },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (enabled) AppTheme.colors.primary else InactiveGray
        ),
        text = text,
        loading = isLoading,
        textColor = if (enabled) AppTheme.colors.onPrimary else Color.White
    )
}

/**
 * The dial code is shown as a disabled text field so it gets the same underline as the fields
 * beside it but cannot be typed into. onValueChange ignores input, and the click modifier opens
 * the country picker instead. The disabled colours are overridden so the text reads as PrimaryText
 * rather than a faded disabled tone.
 */
@Composable
fun CountryCodeField(
    text: String,
    onClick: () -> Unit
) {
    AppTextField(
        value = text,
        onValueChange = {},
        modifier = Modifier
            .width(65.dp)
            .padding(start = 16.dp)
            .clickableSimple { onClick() },
        enabled = false,
        colors = TextFieldDefaults.textFieldColors(
            disabledTextColor = PrimaryText,
            backgroundColor = Color.Transparent,
            disabledIndicatorColor = InactiveGray
        )
    )
}

@Composable
fun CountryFlagButton(
    onClick: () -> Unit,
    flagRes: Int
) {
    // The flag and a dropdown triangle are drawn over an empty disabled text field inside the
    // fixed 45dp width. That field only supplies the underline shared with the neighbouring
    // fields.
    Box(
        modifier = Modifier
            .width(45.dp)
            .clickableSimple { onClick() },
        contentAlignment = Alignment.Center
    ) {
        AppTextField(
            value = "",
            onValueChange = {},
            enabled = false,
            colors = TextFieldDefaults.textFieldColors(
                disabledTextColor = PrimaryText,
                backgroundColor = Color.Transparent,
                disabledIndicatorColor = InactiveGray
            )
        )
        // The 8dp top padding moves the flag down from the top of the field box, toward its
        // underline.
        Row(modifier = Modifier.padding(top = 8.dp)) {
            Image(
                painter = painterResource(flagRes),
                contentDescription = null,
                modifier = Modifier
                    .shadow(1.dp, RoundedCornerShape(4.dp))
                    .width(28.dp)
                    .height(20.dp)
                    .clip(RoundedCornerShape(4.dp)),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
            // The weighted spacer takes whatever width is left after the flag, which pushes the
            // triangle to the right edge of the 45dp box.
            Spacer(modifier = Modifier.weight(1f))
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
 * Coil's AsyncImage loads the file and crops it into a 50 by 34dp rounded rectangle. The caller's
 * modifier comes first in the chain so DocumentCard can align the thumbnail inside its badge box.
 */
@Composable
fun DocumentThumbnail(
    modifier: Modifier = Modifier,
    file: File
) {
    FileImage(
        model = file,
        modifier = modifier
            .size(width = 50.dp, height = 34.dp)
            .clip(RoundedCornerShape(4.dp)),
        contentDescription = null,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun DocumentUploadRow(
    documentCount: Int,
    onUploadDocument: () -> Unit,
    uploadText: String,
    removeText: String,
    onRemoveDocument: () -> Unit,
    document: File?
) {
    Row(
        modifier = Modifier.padding(top = 14.dp)
    ) {
        // A null document means no picture has been picked yet, so the add button shows. Once a
        // File exists, the card with its remove link takes its place.
        if (document != null) {
            DocumentCard(
                documentCount = documentCount,
                removeText = removeText,
                onRemoveDocument = onRemoveDocument,
                document = document
            )
        } else {
            AddDocumentButton(
                text = uploadText,
                onClick = onUploadDocument
            )
        }
    }
}

/**
 * focusRequester is the target of NameField's Next action. Pressing Next here moves focus on to
 * the phone field.
 */
@Composable
fun EmailField(
    focusRequester: FocusRequester,
    nextFocusRequester: FocusRequester,
    label: String,
    value: String,
    isError: Boolean,
    onValueChange: (String) -> Unit
) {
    AppTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .focusRequester(focusRequester),
        label = {
            Text(text = label, fontWeight = FontWeight(500))
        },
        isError = isError,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next
        ),
        keyboardActions = KeyboardActions(
            onNext = { nextFocusRequester.requestFocus() }
        )
    )
}

@Composable
fun HaveAccountRow(
    text: String,
    buttonText: String,
    onBackToLogin: () -> Unit
) {
    // The whole row is clickable, not just the coloured link words, and the 48dp minimum height
    // gives it a full-size touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clickableSimple { onBackToLogin() },
        horizontalArrangement = Arrangement.Center
    ) {
        // The string is the plain text, then a space, then buttonText in the primary colour, all
        // centred together as one Text.
        val annotatedText = buildAnnotatedString {
            append(text)
            append(" ")
            withStyle(SpanStyle(color = AppTheme.colors.primary)) {
                // Non-breaking spaces keep the link text on one line
                append(buttonText.replace(" ", "\u00a0"))
            }
        }
        Text(
            text = annotatedText,
            color = PrimaryText,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2
        )
    }
}

/**
 * This is the first field in the form, so it has no focus requester of its own. Next sends focus
 * to the email field, and Words capitalisation starts each part of the name with a capital.
 */
@Composable
fun NameField(
    nextFocusRequester: FocusRequester,
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean
) {
    AppTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 22.dp),
        label = {
            Text(text = label, fontWeight = FontWeight(500))
        },
        isError = isError,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        keyboardActions = KeyboardActions(
            onNext = { nextFocusRequester.requestFocus() }
        )
    )
}

@Composable
fun PhoneField(
    focusRequester: FocusRequester,
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    isError: Boolean
) {
    // The focus manager is read here because onDone needs it. The phone is the last field in the
    // Next chain, so Done clears focus instead of moving it on.
    val focusManager = LocalFocusManager.current
    // Inside the Row, fillMaxWidth gives this field the width left after the 45dp flag button and
    // the 65dp code field, which are measured before it.
    AppTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp)
            .focusRequester(focusRequester),
        placeholder = {
            Text(text = placeholder)
        },
        isError = isError,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() }
        )
    )
}

@Composable
fun TitleText(
    text: String
) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 16.dp),
        color = PrimaryText,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h4
    )
}

/**
 * Every piece of screen state the form needs is collected from the view model with
 * collectAsStateWithLifecycle, so collection pauses while the screen is below the STARTED
 * lifecycle state.
 */
@Composable
fun RegistrationRoute(
    model: RegistrationViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val state by model.stateFlow().collectAsStateWithLifecycle()
    val translations by model.registrationRepository.localizationFlow().collectAsStateWithLifecycle()
    val country by model.countryIsoCodeFlow.collectAsStateWithLifecycle()
    // lazyCountries.value yields a flow that is collected and read directly rather than through a
    // delegate. A null result means the rider settings are not available yet.
    val settings: RiderSettings? = model.lazyCountries.value.collectAsStateWithLifecycle().value
    val name by model.nameFieldFlow.collectAsStateWithLifecycle()
    val email by model.emailFieldFlow.collectAsStateWithLifecycle()
    val phone by model.phoneNumberFieldFlow.collectAsStateWithLifecycle()
    val termsAccepted by model.termsCheckedState.collectAsStateWithLifecycle()
    val marketingAccepted by model.marketingEmailsCheckedState.collectAsStateWithLifecycle()

    RegistrationSurface {
        // The form renders only when settings are loaded, the localization is non-empty and a
        // country is set. Until all three hold, RegistrationSurface shows only its header.
        if (settings != null) {
            if (translations.localization.isNotEmpty()) {
                // Copying the delegated property into a local val lets Kotlin smart-cast it to
                // non-null, which it does not allow for a by-delegated property.
                val selectedCountry = country
                if (selectedCountry != null) {
                    // The three settings flags decide which optional rows appear. Every other
                    // value and callback is forwarded unchanged from the view model.
                    RegistrationContent(
                        translations = translations,
                        name = name,
                        onNameChange = model::onNameChange,
                        email = email,
                        onEmailChange = model::onEmailChange,
                        onCountryClick = model::onChooseCountryClick,
                        flagRes = selectedCountry.flagResId,
                        dialCode = selectedCountry.dialCode,
                        phone = phone,
                        onPhoneChange = model::onPhoneNumberChanged,
                        isDocumentUploadEnabled = settings.isDocumentUploadEnabled,
                        documentCount = state.documentCount,
                        onUploadDocument = model::onAddDocumentsClick,
                        onRemoveDocument = model::onRemoveDocumentsClick,
                        document = state.documentImage,
                        isTermsCheckboxEnabled = settings.isTermsCheckboxEnabled,
                        termsAccepted = termsAccepted,
                        onTermsAcceptedChange = model::onTermsCheckboxCheckedChange,
                        onTermsClick = model::onTermsLinkClick,
                        onPrivacyPolicyClick = model::onPolicyLinkClick,
                        isMarketingCheckboxEnabled = settings.isMarketingCheckboxEnabled,
                        marketingAccepted = marketingAccepted,
                        onMarketingAcceptedChange = model::onMarketingEmailsCheckedChange,
                        isLoading = state.isContinueButtonLoading,
                        onContinueClick = model::onContinueButtonClick,
                        isContinueEnabled = state.isContinueButtonEnabled,
                        onLogInClick = model::onLoginClick
                    )
                }
            }
        }
    }

    // The dialog sits outside RegistrationSurface, so it appears even while the form is still
    // hidden by the checks above.
    // It asks for the ID pictures when Continue finds them the only thing missing (the documents error).
    if (state.showDocumentsError) {
        UploadIdDialog(
            model::onUploadIdPositiveButtonClick,
            model::onUploadIdDialogDismissRequest
        )
    }

    // This call runs on every recomposition of RegistrationRoute, with a transparent colour and
    // true, rather than inside an effect.
    SystemBarsColor(Color.Transparent, true)

    val keyboardController = LocalSoftwareKeyboardController.current
    // The effect is keyed on Unit, so it runs once when the route enters composition and the
    // screen opens with the soft keyboard down. The controller can be null, hence the safe call.
    LaunchedEffect(Unit) {
        keyboardController?.hide()
    }
    LaunchedEffect(Unit) {
        // Detection runs only when the code is empty. A country the user already chose, held in
        // the shared view model, is therefore kept when this screen is shown again.
        if (model.countryIsoCode.isEmpty()) {
            // networkCountryIso is the ISO country code of the mobile network the device is
            // registered on. It can be empty when there is no network or SIM.
            val networkCountryIso = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                .networkCountryIso
            val detectedCountry = Country.fromIsoCode(networkCountryIso)
            // Any value that fromIsoCode cannot match falls back to Country.US, so a country code
            // is stored after this effect in either case.
            model.setCountryIsoCode((detectedCountry ?: Country.US).isoCode)
        }
    }
}

@Composable
fun RegistrationSurface(
    content: @Composable ColumnScope.() -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {
        // navigationBarsPadding comes before verticalScroll, so the visible area stops above the
        // navigation bar. imePadding comes after it and pads the scrolled content by the keyboard
        // height, so the lower fields can scroll up above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .imePadding()
        ) {
            // The Box stacks the header wave under the app name text.
            Box {
                HeaderWave(visible = false)
                AppHeader()
            }
            Spacer(modifier = Modifier.weight(1f))
            // content runs in this Column's scope, which is why RegistrationContent is declared as
            // a ColumnScope extension.
            content()
        }
    }
}

/**
 * The whole form is laid out here without any state of its own: every value and callback comes
 * from the caller, and each localized string is looked up by key in translations. The first inner
 * column holds the fields and the optional document row with 24dp side margins. The second holds
 * the terms and marketing rows, and the last column holds the Continue button and the login link.
 */
@Composable
fun ColumnScope.RegistrationContent(
    translations: Translations,
    name: FieldState,
    onNameChange: (String) -> Unit,
    email: FieldState,
    onEmailChange: (String) -> Unit,
    onCountryClick: () -> Unit,
    flagRes: Int,
    dialCode: String,
    phone: FieldState,
    onPhoneChange: (String) -> Unit,
    isDocumentUploadEnabled: Boolean,
    documentCount: Int,
    onUploadDocument: () -> Unit,
    onRemoveDocument: () -> Unit,
    document: File?,
    isTermsCheckboxEnabled: Boolean,
    termsAccepted: Boolean,
    onTermsAcceptedChange: (Boolean) -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    isMarketingCheckboxEnabled: Boolean,
    marketingAccepted: Boolean,
    onMarketingAcceptedChange: (Boolean) -> Unit,
    isLoading: Boolean,
    onContinueClick: () -> Unit,
    isContinueEnabled: Boolean,
    onLogInClick: () -> Unit
) {
    Column {
        Column(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp)
        ) {
            // Both requesters are created in this composition and handed to both ends of each Next
            // link in the same pass. That gives the chain name to email to phone.
            val emailFocusRequester = FocusRequester()
            val phoneFocusRequester = FocusRequester()
            TitleText(text = localizedString(translations, "registration.title"))
            NameField(
                nextFocusRequester = emailFocusRequester,
                label = localizedString(translations, "name.placeholder"),
                value = name.text,
                onValueChange = onNameChange,
                isError = name.isError
            )
            EmailField(
                focusRequester = emailFocusRequester,
                nextFocusRequester = phoneFocusRequester,
                label = localizedString(translations, "email.placeholder"),
                value = email.text,
                isError = email.isError,
                onValueChange = onEmailChange
            )
            Row(
                modifier = Modifier.padding(top = 10.dp)
            ) {
                CountryFlagButton(onClick = onCountryClick, flagRes = flagRes)
                // The dial code gets a plus sign, so a dialCode of "44" shows as "+44". Tapping it
                // opens the same country picker as the flag.
                CountryCodeField(text = "+$dialCode", onClick = onCountryClick)
                val phonePlaceholder = localizedString(translations, "phone.placeholder")
                PhoneField(
                    focusRequester = phoneFocusRequester,
                    value = phone.text,
                    placeholder = phonePlaceholder,
                    onValueChange = onPhoneChange,
                    isError = phone.isError
                )
            }
            // The document row appears only when the rider settings enable document upload.
            if (isDocumentUploadEnabled) {
                val uploadText = localizedString(translations, "upload.document")
                val removeText = localizedString(translations, "remove.document")
                DocumentUploadRow(
                    documentCount = documentCount,
                    onUploadDocument = onUploadDocument,
                    uploadText = uploadText,
                    removeText = removeText,
                    onRemoveDocument = onRemoveDocument,
                    document = document
                )
            }
        }
        // The 10dp start margin is narrower than the fields' 24dp. When TermsText has no checkbox
        // it adds 14dp, so its text starts at 10 + 14 = 24dp, level with the fields above.
        Column(
            modifier = Modifier.padding(start = 10.dp, top = 8.dp, end = 24.dp)
        ) {
            // The terms sentence comes from four keys: parts 1 and 3 are plain text, part 2
            // becomes the terms link and part 4 the privacy policy link.
            val part1 = localizedString(translations, "terms.title.part.1")
            val part2 = localizedString(translations, "terms.title.part.2")
            val part3 = localizedString(translations, "terms.title.part.3")
            val part4 = localizedString(translations, "terms.title.part.4")
            TermsText(
                showCheckbox = isTermsCheckboxEnabled,
                checked = termsAccepted,
                onCheckedChange = onTermsAcceptedChange,
                part1 = part1,
                part2 = part2,
                part3 = part3,
                part4 = part4,
                onOpenTerms = onTermsClick,
                onOpenPrivacyPolicy = onPrivacyPolicyClick
            )
            // The marketing row appears only when the rider settings enable it, and its state is
            // separate from the terms checkbox.
            if (isMarketingCheckboxEnabled) {
                CheckboxRow(
                    text = localizedString(translations, "registration.marketing.checkbox"),
                    checked = marketingAccepted,
                    onCheckedChange = onMarketingAcceptedChange
                )
            }
        }
    }
    Spacer(modifier = Modifier.weight(1f))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp)
    ) {
        ContinueButton(
            text = localizedString(translations, "continue.button.text"),
            onClick = onContinueClick,
            isLoading = isLoading,
            enabled = isContinueEnabled
        )
        HaveAccountRow(
            text = localizedString(translations, "have.account"),
            buttonText = localizedString(translations, "log.in"),
            onBackToLogin = onLogInClick
        )
    }
}

/**
 * With a documentCount above 1, the thumbnail sits bottom-left in a 63 by 46dp box and a 25dp
 * badge at top-right shows the count, so a count of 3 shows "3". With a count of 1 or less, only
 * the bare thumbnail appears. Only the single File passed in is drawn, whatever the count.
 */
@Composable
fun DocumentCard(
    documentCount: Int,
    removeText: String,
    onRemoveDocument: () -> Unit,
    document: File
) {
    Row(
        modifier = Modifier.defaultMinSize(minHeight = 46.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (documentCount > 1) {
            Box(
                modifier = Modifier.size(width = 63.dp, height = 46.dp)
            ) {
                DocumentThumbnail(
                    modifier = Modifier.align(Alignment.BottomStart),
                    file = document
                )
                Box(
                    modifier = Modifier
                        .size(width = 25.dp, height = 25.dp)
                        .align(Alignment.TopEnd)
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_photo_badge),
                        contentDescription = null
                    )
                    // The count is drawn centred over the badge image in white at 11sp.
                    Text(
                        text = documentCount.toString(),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.h5
                    )
                }
            }
        } else {
            DocumentThumbnail(file = document)
        }
        // The 12dp top padding applies only in the badge layout, where the thumbnail sits at the
        // bottom of the taller box. This brings the remove text down toward the thumbnail's level.
        Text(
            text = removeText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, top = if (documentCount > 1) 12.dp else 0.dp)
                .clickableSimple { onRemoveDocument() },
            color = DestructiveText,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.subtitle2
        )
    }
}

/**
 * The terms sentence is drawn with an optional acceptance checkbox, and taps on its two linked
 * spans go to separate callbacks.
 */
@Composable
fun TermsText(
    showCheckbox: Boolean,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    part1: String,
    part2: String,
    part3: String,
    part4: String,
    onOpenTerms: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showCheckbox) {
            AppCheckbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.padding(end = 2.dp)
            )
        }
        val termsTag = "termsTag"
        val policyTag = "policyTag"
        val annotatedText = buildAnnotatedString {
            append(part1)
            // Each later part depends on the one before it. If part2 is empty, only part1 shows
            // and there are no links. If part3 is empty, the sentence ends after the terms link,
            // and part4 appears only when part3 is present.
            if (part2.isNotEmpty()) {
                append(" ")
                // The annotation value is empty because only the tag is checked on click. pop
                // closes the annotation so the text after it is not part of the terms link;
                // withStyle closes its own style by itself.
                pushStringAnnotation(termsTag, "")
                withStyle(SpanStyle(color = AppTheme.colors.primary)) {
                    append(part2)
                }
                pop()
                if (part3.isNotEmpty()) {
                    append(" $part3")
                    if (part4.isNotEmpty()) {
                        append(" ")
                        pushStringAnnotation(policyTag, "")
                        withStyle(SpanStyle(color = AppTheme.colors.primary)) {
                            append(part4)
                        }
                        pop()
                    }
                }
            }
        }
        // onClick receives the offset of the tapped character. getStringAnnotations with that
        // offset as both ends returns the annotations covering it, and the terms tag is checked
        // first. Taps on unlinked text match neither tag and do nothing.
        ClickableText(
            text = annotatedText,
            modifier = Modifier.padding(start = if (!showCheckbox) 14.dp else 0.dp, top = 9.dp, bottom = 9.dp),
            style = MaterialTheme.typography.caption.copy(
                color = SecondaryText,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 19.sp
            ),
            onClick = { offset ->
                if (annotatedText.getStringAnnotations(termsTag, offset, offset).firstOrNull() != null) {
                    onOpenTerms()
                } else if (annotatedText.getStringAnnotations(policyTag, offset, offset).firstOrNull() != null) {
                    onOpenPrivacyPolicy()
                }
            }
        )
    }
}

@Composable
fun AppHeader() {
    // The app name comes from a string resource. statusBarsPadding follows the fixed padding, so
    // the status bar inset is added on top of the 16dp top margin and the title sits below the
    // status bar.
    Text(
        text = stringResource(R.string.appName),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 16.dp, end = 24.dp)
            .statusBarsPadding(),
        color = PrimaryText,
        letterSpacing = 0.06.em,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h5
    )
}

/**
 * The function returns before emitting anything when visible is false, so it takes no space in the
 * Box it is placed in. When shown, the wave image fills the width and is cropped to fit.
 */
@Composable
fun HeaderWave(
    visible: Boolean
) {
    if (!visible) {
        return
    }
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
