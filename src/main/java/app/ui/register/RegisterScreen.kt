/*
 * Shows an error dialog whose title comes from the caller, while the button labels are resolved
 * from localization held by a Hilt view model.
 */
package app.ui.register

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

import core.ui.base.resolveString

import app.ui.components2.MessageDialog

import tormevan.app.ui.screens.login.error.RegisterViewModel

@Composable
fun RegisterScreen(
    title: String,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    model: RegisterViewModel = hiltViewModel()
) {
    val localization by model.repository.localizationFlow().collectAsState()

    // Confirm calls onDismiss before onRetry, so the dialog closes before the retry starts; cancel
    // and outside dismissal only call onDismiss.
    MessageDialog(
        image = "\u2757",
        title = title,
        confirmText = localization.resolveString("registration.title"),
        onConfirm = { onDismiss(); onRetry() },
        cancelText = localization.resolveString("prompt_retry"),
        onCancel = onDismiss,
        onDismissRequest = onDismiss
    )
}
