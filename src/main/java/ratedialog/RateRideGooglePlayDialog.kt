/*
 * Shows a dialog asking the rider to rate the app, then hands over to the Play in-app review. The
 * review opens once review info has arrived and the view model reports loading. Texts come from
 * localization keys, and cancel and dismiss both call onDismissRequest. ReviewInfoResultHandler
 * writes the fetched ReviewInfo into remembered state, and a change of that state restarts the
 * launch effect.
 */
package ratedialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.ui.components2.MessageDialog
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import core.ui.base.resolveString
import tormevan.app.HostParts
import tormevan.app.ui.screens.rateridegoogleplay.RateRideGooglePlayViewModel

@Composable
internal fun RateRideGooglePlayDialog(model: RateRideGooglePlayViewModel = viewModel()) {
    val context = LocalContext.current
    val localization by model.rideRepository.localizationFlow()
        .collectAsStateWithLifecycle()
    val title = localization.resolveString("alert.rate.title")
    val description = localization.resolveString("alert.rate.description")
    val submit = localization.resolveString("alert.rate.submit")
    val cancel = localization.resolveString("alert.rate.close")
    val loading by model.loading.collectAsStateWithLifecycle()
    MessageDialog(
        onDismissRequest = model::onDismissRequest,
        image = "\uD83C\uDF1F",
        title = title,
        message = description,
        cancelText = cancel,
        onCancel = model::onDismissRequest,
        confirmText = submit,
        onConfirm = model::onPositiveButtonClick,
        confirmLoading = loading,
    )
    // Remembered so that recompositions of this dialog reuse the same review manager.
    val reviewManager = remember { HostParts.reviewManager(context) }
    val reviewInfo = remember { mutableStateOf<ReviewInfo?>(null) }
    val onRequestError: () -> Unit = model::onRequestReviewInfoError
    // Keyed on the state holder and the error callback, so a new handler is built only when either
    // of them changes.
    val handler = remember(reviewInfo, onRequestError) { ReviewInfoResultHandler(reviewInfo, onRequestError) }
    // When the request completes, the handler fills reviewInfo on success or reports the error to
    // the view model.
    reviewManager.requestReviewFlow().addOnCompleteListener { handler(it) }
    val info = reviewInfo.value
    // Once review info is available and the user confirmed, show the in-app review and close the dialog.
    LaunchedEffect(info, loading) {
        // Nothing happens while the info is still null or loading is false; the effect runs again
        // whenever either key changes.
        if (info != null && loading) {
            // Launching the review needs an Activity, so the composition context is unwrapped
            // first.
            val activity = context.findActivity()
            reviewManager.launchReviewFlow(activity, info)
            // The dialog closes right after the launch call, without waiting for the review flow's
            // task to finish.
            model.onDismissRequest()
        }
    }
}

/** The dialog asking a rider who rated a ride highly to rate the app in the store. */
fun NavGraphBuilder.rateRideGooglePlayGraph() {
    dialog(route = "rateRideGooglePlayRoute", content = RateDialogContent.contentLambda)
}

/**
 * Walks down the ContextWrapper chain through baseContext until it reaches an Activity; a context
 * that is neither throws IllegalStateException.
 */
private fun Context.findActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> throw IllegalStateException("The rate dialog is not shown in an activity")
}
