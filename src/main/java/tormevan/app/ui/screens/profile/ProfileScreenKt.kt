/*
 * Builds a profile screen with Compose, where the view-model side and the drawing side are kept
 * apart. ProfileScreen reads one state snapshot and the current localization from the view model,
 * then passes plain values and callbacks to ProfileContent. ProfileContent holds no state of its
 * own: it lays out a title bar with a save action, an editable name and e-mail, a read-only phone
 * number, option rows, an optional marketing checkbox and the destructive account rows. Text edits
 * pass a length check in ProfileScreen before reaching model.reduce, while taps call the view
 * model's handlers directly. NameField, EmailField and MarketingCheckbox only show what they are
 * given and report changes upward, and profileScreen registers the whole screen as a navigation
 * destination.
 */
package tormevan.app.ui.screens.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.TextField
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import core.ui.base.coloredButton as SystemBarsColor
import core.ui.base.TextFieldValue
import app.theme2.BrandColors
import app.ui.components2.ActionButton
import app.ui.components2.ButtonRowHeight as TitleBarHeight
import app.ui.components2.LoadingIndicator
import app.ui.components2.StyledTextButton as ActionTextButton
import app.ui.components2.TitleBar
import core.data.localization.Localization
import app.gesture.clickableWithoutRipple
import app.theme2.AppTheme

/**
 * Stateless layout, so every visible value and every reaction comes from the caller, and the same
 * parameters always draw the same screen. The e-mail arrives as a TextFieldValue so its text and
 * its error flag travel together.
 */
@Composable
fun ProfileContent(
    localization: Localization,
    isLoading: Boolean,
    showSaveButton: Boolean,
    saveButtonLoading: Boolean,
    onSaveClick: () -> Unit,

    name: String,
    onNameChange: (String) -> Unit,

    emailText: TextFieldValue,
    onEmailChange: (String) -> Unit,

    phoneNumber: String,

    showDocumentRow: Boolean,
    agreeMarketing: Boolean,
    onMarketingChange: (Boolean) -> Unit,
    isMarketingClickable: Boolean,
    isMarketingLoading: Boolean,
    isCardAdded: Boolean,

    onBackClick: () -> Unit,

    showMarketingCheckbox: Boolean,

    onLanguageClick: () -> Unit,
    onDocumentVerificationClick: () -> Unit,
    onLegalDocumentsClick: () -> Unit,
    onDeleteCardClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onDeleteAccountClick: () -> Unit
) {
    // The surface fills the screen with a white background behind both the title bar and the form.
    Surface(
        modifier = Modifier.fillMaxSize().clickableWithoutRipple {},
        color = Color.White
    ) {
        Column {
            Box {
                TitleBar(
                    title = localization.translate("menu.profile"),
                    onClick = onBackClick
                )

                // Overlays the save button on the title bar's bottom-right corner, in a strip
                // exactly TitleBarHeight tall, so the button is centred vertically within that
                // strip instead of within the whole bar.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .height(TitleBarHeight),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    val saveLabel = localization.translate("profile.save")
                    val focusManager = LocalFocusManager.current
                    // Focus is cleared before onSaveClick runs, so any text field being edited
                    // loses focus and the keyboard is dismissed before the save starts. The button
                    // stays visible while disabled and shows its loading state from
                    // saveButtonLoading.
                    ActionTextButton(
                        onClick = {
                            focusManager.clearFocus()
                            onSaveClick()
                        },
                        enabled = showSaveButton,
                        loading = saveButtonLoading,
                        text = saveLabel,
                        fontSize = 16.sp,
                        lineHeight = 26.sp
                    )
                }
            }

            // While loading, only the form is replaced by the indicator; the title bar, with its
            // back and save actions, stays on screen above it.
            if (isLoading) {
                LoadingIndicator()
            } else {
                // The form scrolls as one column, so on short screens the lower rows, including
                // logout and delete, stay reachable by scrolling.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                ) {
                    // Only the three text fields share the 24dp side padding; the rows below are
                    // laid out edge to edge by ActionButton.
                    Column(
                        modifier = Modifier.padding(start = 24.dp, end = 24.dp)
                    ) {
                        NameField(
                            label = localization.translate("name.placeholder"),
                            value = name,
                            onValueChange = onNameChange
                        )

                        EmailField(
                            label = localization.translate("email.placeholder"),
                            value = emailText.text,
                            onValueChange = onEmailChange,
                            isError = emailText.isError
                        )

                        // The phone number is shown but cannot be edited here
                        TextField(
                            value = phoneNumber,
                            onValueChange = { },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = false
                        )
                    }

                    Spacer(modifier = Modifier.height(20.dp))

                    ActionButton(
                        text = localization.translate("profile.option.language"),
                        onClick = onLanguageClick
                    )

                    val text = localization.translate("profile.option.legal.documents")
                    ActionButton(
                        text = text,
                        onClick = onLegalDocumentsClick
                    )

                    // The document verification row is shown only when the state asks for it, so
                    // the rows below move up when it is hidden.
                    if (showDocumentRow) {
                        ActionButton(
                            text = localization.translate("profile.option.document.verification"),
                            onClick = onDocumentVerificationClick
                        )
                    }

                    if (showMarketingCheckbox) {
                        MarketingCheckbox(
                            text = localization.translate("profile.marketing.checkbox"),
                            agreeMarketing = agreeMarketing,
                            onMarketingChange = onMarketingChange,
                            isAgreeMarketingClickable = isMarketingClickable,
                            isAgreeMarketingLoading = isMarketingLoading
                        )
                    }

                    Spacer(modifier = Modifier.weight(1f))

                    // The delete-card row appears only when a card is on the account; the logout
                    // and delete-account rows below it are always shown.
                    if (isCardAdded) {
                        ActionButton(
                            text = localization.translate("profile.option.delete.card"),
                            textColor = AppTheme.colors.error,
                            onClick = onDeleteCardClick,
                            icon = { Icon(Icons.Filled.Delete, contentDescription = null) }
                        )
                    }

                    // Destructive actions use the theme's error colour and an icon to set them
                    // apart from the neutral option rows above.
                    ActionButton(
                        text = localization.translate("profile.option.logout"),
                        textColor = AppTheme.colors.error,
                        onClick = onLogoutClick,
                        icon = { Icon(Icons.Filled.ExitToApp, contentDescription = null) }
                    )

                    ActionButton(
                        text = localization.translate("profile.option.delete"),
                        textColor = AppTheme.colors.error,
                        onClick = onDeleteAccountClick,
                        icon = { Icon(Icons.Filled.Delete, contentDescription = null) }
                    )

                    Spacer(modifier = Modifier.height(13.dp))
                }
            }
        }
    }
}

/**
 * Connects the view model to ProfileContent; hiltViewModel obtains the view model through Hilt
 * and, inside a navigation destination, scopes it to that back stack entry.
 */
@Composable
fun ProfileScreen(
    model: ProfileViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, so state updates stop reaching this screen while it is not
    // at least started.
    val state = model.container.state.collectAsStateWithLifecycle()
    val accountStore = model.accountStore
    // Each new localization emitted by the account store recomposes the screen, so every
    // translated label updates together.
    val localization = accountStore.localizationFlow().collectAsStateWithLifecycle().value
    // Reading state.value once means every argument below comes from the same snapshot of the
    // state.
    val stateValue = state.value

    ProfileContent(
        localization = localization,
        isLoading = stateValue.isLoading,
        showSaveButton = stateValue.isSaveButtonEnabled,
        saveButtonLoading = stateValue.saveButtonLoading,
        onSaveClick = model::onSaveButtonClicked,

        name = stateValue.name,
        onNameChange = { newValue ->
            if (newValue.length <= 128) {
                // An edit longer than 128 characters is dropped entirely rather than cut short:
                // pasting 130 characters leaves the previous name unchanged, because the field
                // only shows what the state holds.
                model.reduce(null, NameChanged(newValue))
            }
        },

        emailText = stateValue.emailTextField,
        onEmailChange = { newValue ->
            if (newValue.length <= 128) {
                // Same 128-character limit as the name, applied to the raw text before it reaches
                // the view model; the error flag shown on the field comes back in emailTextField.
                model.reduce(null, EmailChanged(newValue))
            }
        },

        phoneNumber = stateValue.phoneNumber,

        showDocumentRow = stateValue.showDocumentVerificationRow,
        agreeMarketing = stateValue.agreeMarketing,
        onMarketingChange = { newChecked ->
            model.onAgreeMarketingChanged(newChecked)
        },
        isMarketingClickable = stateValue.isAgreeMarketingClickable,
        isMarketingLoading = stateValue.isAgreeMarketingLoading,
        isCardAdded = stateValue.isCardAdded,

        onBackClick = model::onBackButtonClick,

        showMarketingCheckbox = stateValue.marketingEmailsCheckboxEnabled,
        onLanguageClick = model::onLanguageRowClick,
        onDocumentVerificationClick = model::onDocumentVerificationRowClick,
        onLegalDocumentsClick = model::onLegalDocumentsRowClick,
        onDeleteCardClick = model::onDeleteCardRowClick,
        onLogoutClick = model::onLogoutRowClick,
        onDeleteAccountClick = model::onDeleteRowClick
    )

    SystemBarsColor(Color.Transparent, true)
}

/** The rider's profile: name, e-mail, phone and the account's rows. */
fun NavGraphBuilder.profileScreen() {
    // Registers ProfileScreen under this literal route string, so any navigation call to this
    // screen must use the same string.
    composable(route = "profileRoute") { ProfileScreen() }
}

/**
 * The field shows whatever value it is given, so typed text appears only after the caller stores
 * it and passes it back.
 */
@Composable
fun EmailField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean
) {
    // Done on the e-mail keyboard only clears focus; it does not save, so saving still needs the
    // title bar's button.
    val focusManager = LocalFocusManager.current
    TextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        label = { Text(label) },
        isError = isError,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
    )
}

/**
 * A controlled checkbox: its tick follows agreeMarketing, so a tap only calls onMarketingChange,
 * and the box flips only once the caller's state changes.
 */
@Composable
fun MarketingCheckbox(
    text: String,
    agreeMarketing: Boolean,
    onMarketingChange: (Boolean) -> Unit,
    isAgreeMarketingClickable: Boolean,
    isAgreeMarketingLoading: Boolean
) {
    Column {
        Row(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the label all the row width the checkbox leaves over, and the label
            // wraps to at most two lines.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(top = 14.dp, end = 16.dp, bottom = 14.dp),
                color = BrandColors.Palette05,
                fontSize = 16.sp,
                fontWeight = FontWeight.W700,
                lineHeight = 21.sp,
                maxLines = 2,
                style = MaterialTheme.typography.body1
            )

            val checkboxModifier = Modifier.align(Alignment.CenterVertically)
            val colors = CheckboxDefaults.colors(
                checkedColor = AppTheme.colors.primary,
                checkmarkColor = Color.White,
            )
            // When isAgreeMarketingClickable is false the checkbox is disabled and ignores taps,
            // and it keeps showing the last agreeMarketing value.
            Checkbox(
                checked = agreeMarketing,
                onCheckedChange = onMarketingChange,
                modifier = checkboxModifier,
                enabled = isAgreeMarketingClickable,
                colors = colors,
            )
        }
    }
}

/**
 * Like EmailField, it shows only the value it is given and reports each edit upward.
 */
@Composable
fun NameField(label: String, value: String, onValueChange: (String) -> Unit) {
    val focusManager = LocalFocusManager.current
    // The 28dp top padding separates the first field from the title bar, while the e-mail field
    // below uses 16dp. The keyboard capitalises each word, and Done clears focus.
    TextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 28.dp),
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
    )
}
