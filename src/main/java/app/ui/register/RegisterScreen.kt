package app.ui.register

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

import core.ui.base.resolveString

import app.ui.components2.ListItem

import tormevan.app.ui.screens.login.error.RegisterViewModel

@Composable
fun RegisterScreen(
    title: String,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    model: RegisterViewModel = hiltViewModel()
) {
    val localization by model.repository.localization.collectAsState()

    // Confirm closes the dialog first and then retries; dismiss and deny only close it.
    ListItem(
        icon = "\u2757",
        title = title,
        confirmText = localization.resolveString("registration.title"),
        onConfirm = { onDismiss(); onRetry() },
        dismissText = localization.resolveString("prompt_retry"),
        onDismiss = onDismiss,
        onDeny = onDismiss
    )
}
