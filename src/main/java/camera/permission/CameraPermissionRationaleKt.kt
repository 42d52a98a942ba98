/*
 * Shows a localized camera-access warning dialog. The view model's never-ask-again flag picks the
 * confirm label and is passed to onResult on confirm, while cancel only calls onDismiss.
 */
package camera.permission

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.camera.permission.CameraPermissionRationaleViewModel

@Composable
public fun CameraPermissionRationaleDialog(
    onDismiss: () -> Unit,
    onResult: (Boolean) -> Unit,
    model: CameraPermissionRationaleViewModel = hiltViewModel()
) {
    val localization = model.localizationRepository.localizationFlow().collectAsStateWithLifecycle()
    val title = resolveString(localization.value, "alert.camera.access.title")
    val description = resolveString(localization.value, "alert.camera.access.description")
    val cancelText = resolveString(localization.value, "take.photo.cancel")
    val settingsText = resolveString(localization.value, "action_settings")
    val okText = resolveString(localization.value, "alert.ok")
    val neverAskAgain = model.neverAskAgainCameraPermission.collectAsStateWithLifecycle()
    // Example: a true flag labels the button with "action_settings", and a false flag labels it
    // with "alert.ok".
    val confirmText = if (neverAskAgain.value) settingsText else okText
    // Reads neverAskAgain.value at click time, so it reports the latest flag even though the
    // lambda is rebuilt only when onResult or the State object changes.
    val onConfirm = remember(onResult, neverAskAgain) { { onResult(neverAskAgain.value) } }
    MessageDialog(
        image = "⚠️",
        title = title,
        message = description,
        cancelText = cancelText,
        onCancel = onDismiss,
        confirmText = confirmText,
        onConfirm = onConfirm
    )
}
