/*
 * Builds the join-with-code dialog by collecting localized strings, the access code field state
 * and a loading flag from the view model, then passing them into a shared message dialog. Text
 * edits go to the view model through AccessCodeChangeHandler. The confirm button and the keyboard
 * Done key both call the positive-button handler, and dismissing or cancelling both call the
 * dismiss handler. The composable is registered as a dialog destination in the navigation graph.
 */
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
import androidx.compose.material.TextField
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.fleetjoin.JoinFleetViewModel

@Composable
fun JoinFleetContent(
    model: JoinFleetViewModel = hiltViewModel()
) {
    // Every string lookup below reads this state, so the labels are resolved again whenever the
    // localization flow emits.
    val messages = model.navigator.localizationFlow().collectAsStateWithLifecycle()
    val dialogTitle = messages.value.resolveString("fleet.join.with.code")
    val dialogText = messages.value.resolveString("fleet.join")
    // The cancel button label comes from the "prompt_cancel" key, and the confirm label comes from
    // "fleet.join".
    val textFieldTitle = messages.value.resolveString("prompt_cancel")
    val accessCodeField = model.uiState.collectAsStateWithLifecycle()
    val flag = model.isLoading.collectAsStateWithLifecycle()

    val cancelAction = model::onDismissRequest
    val joinButtonBlock = model::onPositiveButtonClick

    // While this is true, the confirm button is shown in its loading state.
    val toggleState = flag.value
    // The same dismiss handler is used both as the dialog's dismiss request and as the cancel
    // button action.
    val setFlagCallback = model::onDismissRequest
    val textFieldContent: @Composable () -> Unit = {
        Column(
            Modifier.padding(start = 12.dp, top = 22.dp, end = 12.dp)
        ) {
            val textFieldTitle1 = messages.value.resolveString("fleet.join.code.placeholder")
            // Characters capitalization and the Done IME action let the user submit the code
            // straight from the keyboard.
            TextField(
                value = accessCodeField.value.text,
                onValueChange = AccessCodeChangeHandler(model),
                modifier = Modifier.fillMaxWidth(),
                placeholder = { MessageText(textFieldTitle1) },
                isError = accessCodeField.value.isError,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = JoinButtonAction(model))
            )
            // Relies on error being non-null whenever isError is true, because the text is read
            // with a non-null assertion.
            if (accessCodeField.value.isError) {
                Text(
                    accessCodeField.value.error!!,
                    modifier = Modifier.padding(top = 4.dp),
                    color = BrandColors.Palette27,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W700,
                    lineHeight = 16.sp,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
    MessageDialog(
        cancelAction,
        title = dialogTitle,
        content = textFieldContent,
        cancelText = textFieldTitle,
        onCancel = setFlagCallback,
        confirmText = dialogText,
        onConfirm = joinButtonBlock,
        confirmLoading = toggleState
    )
}

/** The join-with-code dialog over the fleet list. */
fun NavGraphBuilder.joinFleetScreen() {
    // Callers must navigate to this exact route string for the dialog to open.
    dialog(route = "joinFleetRoute", content = JoinFleetComposables.joinFleetContent)
}
