/*
 * Shows a localized no-camera alert as a navigation dialog; the Hilt view model supplies both the
 * localization flow and the report action that runs whether the user dismisses or confirms.
 */
package app.ui.nocamera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

import core.ui.base.resolveString

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.ui.components2.MessageDialog

import tormevan.app.ui.screens.camera.nocamera.NoCameraFoundViewModel

@Composable
fun NoCameraFoundContent(
    model: NoCameraFoundViewModel = hiltViewModel()
) {
    // collectAsState recomposes the dialog whenever the localization flow emits, so all three
    // texts follow the current language.
    val localization by model.repository.localizationFlow().collectAsState()

    val title = localization.resolveString("alert.camera.access.title")
    val message= localization.resolveString("alert.no.camera.description")
    val deny = localization.resolveString("alert.ok")

    // Dismissing and confirming call the same handler, so either way out of the dialog reports the
    // missing camera once.
    MessageDialog(
        onDismissRequest = { model.reportNoCameraFound() },
        image = "⚠️",
        title = title,
        message = message,
        confirmText = deny,
        onConfirm = { model.reportNoCameraFound() },
    )
}

/**
 * The no-camera dialog, shown over the screen that wanted the camera.
 */
fun NavGraphBuilder.noCameraFoundScreen() {
    dialog(route = "noCameraFoundRoute", content = NoCameraScreens.NoCameraFoundLambda)
}
