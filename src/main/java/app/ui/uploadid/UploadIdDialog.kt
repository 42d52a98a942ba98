/*
 * Shows a localized dialog that asks the user to upload an identity document, with an emoji picked
 * by the device API level. Labels come from the view model's localization flow. The upload and
 * dismiss actions come from the caller, so this composable triggers no navigation or upload
 * itself.
 */
package app.ui.uploadid

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import app.ui.components2.MessageDialog
import core.ui.base.resolveString
import tormevan.app.ui.screens.registration.uploadid.UploadIdViewModel

/**
 * Dismissing outside the dialog and pressing close both call onDismiss, which gives callers a
 * single exit path.
 */
@Composable
fun uploadIdAlert(onUploadClick: () -> Unit, onDismiss: () -> Unit, model: UploadIdViewModel = viewModel()) {
    // Collecting the flow makes the dialog recompose whenever the localization groups change.
    val groups by model.uploadRepository.localizationFlow().collectAsState()
    val title = resolveString(groups, "document.alert.title")
    val description = resolveString(groups, "document.alert.description")
    val uploadDocumentLabel = resolveString(groups, "upload.document.button")
    val closeButton = resolveString(groups, "close.button")
    // L'emoji carte d'identité n'existe qu'à partir de l'API 32 ; sinon on se rabat sur un marque-page.
    val docType = remember { model.uploader.javaClass; if (Build.VERSION.SDK_INT >= 32) "\uD83E\uDEAA" else "\uD83D\uDD16" }

    // Each label is paired with the callback right after it.
    MessageDialog(
        onDismiss,
        docType,
        title = title,
        message = description,
        cancelText = closeButton,
        onCancel = onDismiss,
        confirmText = uploadDocumentLabel,
        onConfirm = onUploadClick,
    )
}
