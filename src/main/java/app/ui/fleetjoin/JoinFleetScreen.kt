package app.ui.fleetjoin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme2.BrandColors
import app.ui.components2.TextInput
import app.ui.components2.ToggleCard
import core.ui.base.resolveString
import tormevan.app.ui.screens.fleetjoin.JoinFleetViewModel

@Composable
fun JoinFleetContent(
    model: JoinFleetViewModel = hiltViewModel()
) {
    // Localized strings are collected as state, so every label recomposes when the localization
    // changes.
    val messages = model.navigator.localization().collectAsStateWithLifecycle()
    val dialogTitle = messages.value.resolveString("fleet.join.with.code")
    val dialogText = messages.value.resolveString("fleet.join")
    val textFieldTitle = messages.value.resolveString("prompt_cancel")
    val accessCodeField = model.accessCodeField.collectAsStateWithLifecycle()
    // The collected ui state is passed to ToggleCard as showServicesButton.
    val flag = model.uiState.collectAsStateWithLifecycle()

    // Cancel and visibility changes both route to onDismissRequest, so hiding the card counts as a
    // dismissal.
    val cancelAction = model::onDismissRequest
    val joinButtonBlock = model::onPositiveButtonClick

    val toggleState = flag.value
    val setFlagCallback = model::onDismissRequest
    val textFieldContent: @Composable () -> Unit = {
        Column(
            Modifier.padding(start = 12.dp, top = 22.dp, end = 12.dp)
        ) {
            val textFieldTitle1 = messages.value.resolveString("fleet.join.code.placeholder")
            // The Done key on the keyboard triggers the same join action as the positive button.
            TextInput(
                value = accessCodeField.value.text,
                onValueChange = AccessCodeChangeHandler(model),
                modifier = Modifier.fillMaxWidth(),
                errorText = { MessageText(textFieldTitle1) },
                isInputValid = accessCodeField.value.hasError(),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = JoinButtonAction(model))
            )
            // The error!! assumes hasError() is true only when error is non-null; the message
            // appears below the field.
            if (accessCodeField.value.hasError()) {
                Text(
                    accessCodeField.value.error!!,
                    modifier = Modifier.padding(top = 4.dp),
                    color = BrandColors.Error,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.e,
                    lineHeight = 16.sp,
                    style = MaterialTheme.typography.e
                )
            }
        }
    }
    // Arguments are named by the ToggleCard parameters, which do not match these local names;
    // moving one changes which slot gets which string or callback.
    ToggleCard(
        cancelAction,
        errorMessage = dialogTitle,
        content = textFieldContent,
        cardButtonText = textFieldTitle,
        onVisibilityChanged = setFlagCallback,
        onDetailsButtonClick = dialogText,
        onButtonClick = joinButtonBlock,
        showServicesButton = toggleState
    )
}
