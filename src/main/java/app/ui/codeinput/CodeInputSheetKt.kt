/*
 * Shows a bottom sheet where a user types a code by hand, with a close button and a text field
 * that takes focus and opens the keyboard when it first appears. CodeInputScreen reads the
 * localization and the current code from its view model as Compose state. It hands them, with the
 * model's handlers, to CodeInputSheet, which holds no code state of its own. Edits flow back
 * through onCodeChange, and the keyboard's Done action calls onSubmitCode. codeInputScreen
 * registers the screen as a bottom-sheet navigation destination.
 */
package app.ui.codeinput

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextField
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import core.data.localization.Localization
import core.ui.base.resolveString
import qickscooters.app.R
import tormevan.app.ui.screens.codeinput.CodeInputViewModel

@Composable
internal fun CodeInputSheet(
    localization: Localization,
    code: String,
    onCodeChange: (String) -> Unit,
    onCloseButtonClick: () -> Unit,
    onSubmitCode: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Handle shown above the sheet
        Row(
            modifier = Modifier
                .width(34.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(Color.White)
                .align(Alignment.CenterHorizontally)
        ) {}
        // The white panel sits 10dp below the handle, with rounded top corners, and fills the rest
        // of the space; imePadding keeps its content above the on-screen keyboard.
        Column(
            modifier = Modifier
                .padding(top = 10.dp)
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(Color.White)
                .fillMaxSize()
                .imePadding()
        ) {
            IconButton(onClick = onCloseButtonClick, modifier = Modifier.align(Alignment.End)) {
                Icon(painterResource(R.drawable.ic_cancel), null, tint = Color.Black.copy(alpha = 0.5f))
            }
            // The placeholder text is looked up by key in the current localization.
            val string = resolveString(localization, "manual.qr.code.input.placeholder")
            val focusRequester = FocusRequester()
            // Remembered across recompositions, so after the first submission Done does nothing
            // until the sheet leaves composition.
            val mutableState = remember { mutableStateOf(false) }
            // The text field shows only the code passed in, so a keystroke appears only once the
            // caller feeds the new value back; the keyboard is asked for capital letters and a
            // Done key.
            TextField(
                value = code,
                onValueChange = { onCodeChange(it) },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 14.dp, end = 24.dp),
                placeholder = { Text(string) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    // A non-empty code is submitted only once
                    if (!mutableState.value && code.length > 0) {
                        // The caller is notified first, then the flag blocks further submissions.
                        onSubmitCode()
                        mutableState.value = true
                    }
                })
            )
            val softwareKeyboardController = LocalSoftwareKeyboardController.current
            // Keyed on Unit, so this runs once when the sheet enters composition; the keyboard
            // controller may be null, in which case only focus is requested.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
                softwareKeyboardController?.show()
            }
        }
    }
}

@Composable
internal fun CodeInputScreen(model: CodeInputViewModel = hiltViewModel()) {
    // Either flow emitting recomposes the sheet with the new localization or code.
    val localization by model.repository.localizationFlow().collectAsState()
    val code by model.codeState.collectAsState()
    CodeInputSheet(
        localization,
        code,
        model::onCodeChange,
        model::onCloseButtonClick,
        model::onSubmitCode
    )
}

/** The sheet for typing a vehicle's code, over the scanner. */
@OptIn(ExperimentalMaterialNavigationApi::class)
fun NavGraphBuilder.codeInputScreen() {
    // The route has one path argument segment, so navigation must fill it in to reach this sheet.
    bottomSheet(route = "codeInputRoute/{argumentPlaceholder}") { CodeInputScreen() }
}
