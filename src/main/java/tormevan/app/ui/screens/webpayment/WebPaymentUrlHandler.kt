/*
 * Serves as the web view's URL-loading hook: it lowercases each request's URL, checks it for
 * result paths under the provider id and fires at most one callback.
 */
package tormevan.app.ui.screens.webpayment

import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.util.Locale

// Maps payment result URLs loaded by the web view to the matching callback.
internal class WebPaymentUrlHandler(
    val paymentId: String,
    val onSuccessNoDialog: () -> Unit,
    val onSuccess: () -> Unit,
    val onError: () -> Unit,
    val onExpired: () -> Unit,
    val onClose: () -> Unit,
    val onSave: () -> Unit,
) : (WebView, WebResourceRequest?) -> Unit {
    override fun invoke(sender: WebView, arguments: WebResourceRequest?) {
        // A null request or URL does nothing, and a URL that matches no pattern is ignored.
        arguments?.url?.toString()?.lowercase(Locale.getDefault())?.let { urlString ->
            when {
                // The no-dialog success check must come before the success check, because any URL
                // containing success-no-dialog also contains /payment/success. The expire check
                // also matches URLs ending in expired.
                urlString.contains("/$paymentId/payment/success-no-dialog") -> onSuccessNoDialog()
                urlString.contains("/$paymentId/payment/success") -> onSuccess()
                urlString.contains("/$paymentId/payment/error") -> onError()
                urlString.contains("/$paymentId/payment/expire") -> onExpired()
                urlString.contains("/$paymentId/payment/close") -> onClose()
                urlString.contains("/$paymentId/payment/save") -> onSave()
            }
        }
    }
}
