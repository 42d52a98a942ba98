package ratedialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.gesture.findActivity
import app.ui.components2.ListItem
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import core.ui.base.resolveString
import tormevan.app.ui.screens.rateridegoogleplay.RateRideGooglePlayViewModel

@Composable
internal fun RateRideGooglePlayDialog(model: RateRideGooglePlayViewModel = viewModel()) {
    val context = LocalContext.current
    val localization by model.rideRepository.observeLocalization()
        .collectAsStateWithLifecycle()
    val title = localization.resolveString("alert.rate.title")
    val description = localization.resolveString("alert.rate.description")
    val submit = localization.resolveString("alert.rate.submit")
    val cancel = localization.resolveString("alert.rate.close")
    val loading by model.loading.collectAsStateWithLifecycle()
    // The dialog is emitted before the review request so it shows immediately, regardless of
    // whether review info arrives.
    ListItem(
        title = title,
        content = "\uD83C\uDF1F",
        description = description,
        cancel = cancel,
        submit = submit,
        loading = loading,
        onCancel = model::onDismissRequest,
        onDismissRequest = model::onDismissRequest,
        onSubmit = model::onPositiveButtonClick
    )
    // Remembered so recomposition reuses one manager instead of creating another per frame.
    val reviewManager = remember { ReviewManagerFactory.create(context) }
    val reviewInfo = remember { mutableStateOf<ReviewInfo?>(null) }
    val onRequestError: () -> Unit = model::onRequestReviewInfoError
    // Rebuilt only if the state holder or error callback identity changes.
    val handler = remember(reviewInfo, onRequestError) { ReviewInfoResultHandler(reviewInfo, onRequestError) }
    // This runs on every recomposition, so a new review request and listener are added each time.
    reviewManager.requestReviewFlow().addOnCompleteListener { handler(it) }
    val info = reviewInfo.value
    // Once review info is available and the user confirmed, show the in-app review and close the dialog.
    LaunchedEffect(info, loading) {
        // The review flow starts only after info has loaded and loading is true; otherwise the
        // effect does nothing until either key changes.
        if (info != null && loading) {
            val activity = context.findActivity()
            reviewManager.launchReviewFlow(activity, info)
            model.onDismissRequest()
        }
    }
}
