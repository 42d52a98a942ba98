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
import androidx.compose.material.Icon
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import base.ScreenEffects
import base.SystemBarsColor
import core.ui.base.TextFieldValue
import base.translate
import components.ActionTextButton
import components.AppCheckbox
import components.AppTextField
import components.LoadingIndicator
import components.MenuRow
import components.TitleBar
import components.TitleBarHeight
import controls.appCheckboxColors
import core.data.localization.Localization
import modifiers.consumeAllPointerEvents
import app.theme2.AppTheme
import theme.CheckboxBorderColor
import theme.CheckboxDisabledColor
import theme.DestructiveColor
import theme.TextPrimary

/**
 * Stateless profile layout that receives every value and callback from its caller, so it can be
 * previewed or tested without a view model.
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
    Surface(
        modifier = consumeAllPointerEvents(Modifier.fillMaxSize()),
        color = Color.e
    ) {
        Column {
            Box {
                TitleBar(
                    title = localization.translate("menu.profile"),
                    onBack = onBackClick
                )

                // Overlays the save button on the right end of the title bar. Matching the height
                // to TitleBarHeight keeps the button vertically centred on the bar.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .height(TitleBarHeight),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    val saveLabel = localization.translate("profile.save")
                    val focusManager = LocalFocusManager.current
                    // Clearing focus first closes the keyboard and ends the current edit before
                    // the save callback runs.
                    ActionTextButton(
                        onClick = {
                            focusManager.clearFocus()
                            onSaveClick()
                        },
                        enabled = showSaveButton,
                        isLoading = saveButtonLoading,
                        text = saveLabel,
                        fontSize = 16.sp,
                        lineHeight = 26.sp
                    )
                }
            }

            // While loading, only the form and rows below the title bar are replaced by the
            // indicator, so back and save stay reachable.
            if (isLoading) {
                LoadingIndicator()
            } else {
                Column(
                    modifier = com.google.android.gms.internal.mlkit_vision_face_bundled.a_2.k(
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                    )
                ) {
                    // Only the text fields get the 24dp side padding. The menu rows below span the
                    // full width.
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
                        AppTextField(
                            value = phoneNumber,
                            onValueChange = { },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = false
                        )
                    }

                    // Separates the text fields from the menu rows.
                    Spacer(modifier = Modifier.height(20.dp))

                    MenuRow(
                        title = localization.translate("profile.option.language"),
                        onClick = onLanguageClick
                    )

                    val text = localization.translate("profile.option.legal.documents")
                    MenuRow(
                        title = text,
                        onClick = onLegalDocumentsClick
                    )

                    // The verification row is left out of the layout entirely when hidden, not
                    // just disabled.
                    if (showDocumentRow) {
                        MenuRow(
                            title = localization.translate("profile.option.document.verification"),
                            onClick = onDocumentVerificationClick
                        )
                    }

                    // When hidden, the checkbox takes no space, so the rows below move up.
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

                    // The delete-card row only appears when a card is on file, so the logout row
                    // may sit directly under the spacer.
                    if (isCardAdded) {
                        MenuRow(
                            title = localization.translate("profile.option.delete.card"),
                            color = DestructiveColor,
                            onClick = onDeleteCardClick,
                            icon = { Icon(Icons.Filled.Delete, contentDescription = null) }
                        )
                    }

                    // Logout and account deletion are always shown, in this order, after the
                    // optional delete-card row.
                    MenuRow(
                        title = localization.translate("profile.option.logout"),
                        color = DestructiveColor,
                        onClick = onLogoutClick,
                        icon = { Icon(Icons.Filled.ExitToApp, contentDescription = null) }
                    )

                    MenuRow(
                        title = localization.translate("profile.option.delete"),
                        color = DestructiveColor,
                        onClick = onDeleteAccountClick,
                        icon = { Icon(Icons.Filled.Delete, contentDescription = null) },
                        trailingIcon = null
                    )

                    Spacer(modifier = Modifier.height(13.dp))
                }
            }
        }
    }
}

/**
 * Connects ProfileContent to ProfileViewModel. State and localization are collected with the
 * lifecycle, so collection pauses while the screen is not at least started.
 */
@Composable
fun ProfileScreen(
    model: ProfileViewModel = hiltViewModel()
) {
    val state = model.state.collectAsStateWithLifecycle()
    val accountStore = model.accountStore
    val localization = accountStore.observeLocalization().collectAsStateWithLifecycle().value
    // Reading the value here means any change to the state recomposes the whole ProfileContent
    // call.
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
                model.reduce(null, NameChanged(newValue))
            }
        },

        emailText = stateValue.emailTextField,
        onEmailChange = { newValue ->
            if (newValue.length <= 128) {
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

        showMarketingCheckbox = stateValue.showMarketingCheckbox,
        onLanguageClick = model::onLanguageRowClick,
        onDocumentVerificationClick = model::onDocumentVerificationRowClick,
        onLegalDocumentsClick = model::onLegalDocumentsRowClick,
        onDeleteCardClick = model::onDeleteCardRowClick,
        onLogoutClick = model::onLogoutRowClick,
        onDeleteAccountClick = model::onDeleteRowClick
    )

    // Runs after the content on each recomposition of this screen, together with ScreenEffects.
    SystemBarsColor(Color.j, true)
    ScreenEffects()
}

/**
 * Email input with an email keyboard. Done only clears focus and does not trigger a save. The
 * isError flag comes from the state's email field, not from a check here.
 */
@Composable
fun EmailField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    isError: Boolean
) {
    val focusManager = LocalFocusManager.current
    AppTextField(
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
 * A label with a trailing checkbox. When isAgreeMarketingClickable is false, the checkbox cannot
 * be toggled. The loading flag is passed through to AppCheckbox.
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
            // The weight makes the label take all width left over by the checkbox, which keeps the
            // checkbox at the right edge. Text longer than two lines is cut off.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(top = 14.dp, end = 16.dp, bottom = 14.dp),
                color = TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.e,
                lineHeight = 21.sp,
                maxLines = 2,
                style = MaterialTheme.typography.e
            )

            // Centres the checkbox against a label that may span one or two lines.
            val checkboxModifier = Modifier.align(Alignment.CenterVertically)
            val colors = appCheckboxColors(
                Color.e,
                AppTheme.colors.accent,
                1f,
                CheckboxBorderColor,
                CheckboxDisabledColor,
                1f,
                Color.e,
                AppTheme.colors.accent,
                CheckboxBorderColor,
                CheckboxDisabledColor
            )
            AppCheckbox(
                checked = agreeMarketing,
                onCheckedChange = onMarketingChange,
                modifier = checkboxModifier,
                enabled = isAgreeMarketingClickable,
                colors = colors,
                isLoading = isAgreeMarketingLoading
            )
        }
    }
}

/**
 * Name input that capitalises each word. Done only clears focus. The larger top padding separates
 * it from the title bar because it is the first field.
 */
@Composable
fun NameField(label: String, value: String, onValueChange: (String) -> Unit) {
    val focusManager = LocalFocusManager.current
    AppTextField(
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
