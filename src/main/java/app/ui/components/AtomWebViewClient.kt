/*
 * Handles navigation and page-load events for AtomWebView. Links whose text contains tg:,
 * whatsapp: or viber: are handed to outside activities instead of being loaded in the WebView.
 * When a page finishes without onPageStarted having run, it launches a PageFinishedReloader in the
 * shared scope and stores its Job in reloadJob. A finish after a start cancels any such job.
 */
package app.ui.components

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.google.accompanist.web.AccompanistWebViewClient
import logging.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AtomWebViewClient(

    private val reloadJob: MutableState<Job?>,

    private val scope: CoroutineScope,

    private val reloadDelay: MutableLongState,

    private val webView: MutableState<WebView?>,

    private val shouldOverrideUrlLoading: ((WebView, WebResourceRequest) -> Unit)? = null,

    private val context: Context,

    ) : AccompanistWebViewClient() {

    /**
     * Set by onPageStarted. It is read here and by PageFinishedReloader after its delay to decide
     * whether a reload is still needed.
     */
    var pageStarted = false

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest?
    ): Boolean {
        // The caller's hook runs first for every request, but its outcome has no effect on the
        // return value.
        shouldOverrideUrlLoading?.invoke(view, request!!)

        val url = request?.url
        ErrorLogger.instance.log("shouldOverrideUrlLoading - $url")
        return if ("$url".contains("tg:") || "$url".contains("whatsapp:") || "$url".contains("viber:")) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, url)
                // Lets startActivity work from a non-Activity context as well.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                ErrorLogger.instance.log("shouldOverrideUrlLoading Exception- $e")
            }
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }

    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStarted = true
        ErrorLogger.instance.log("onPageStarted")
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        if (!pageStarted) {
            ErrorLogger.instance.log("onPageFinished without starting")
            // Cancelling first keeps at most one reload pending.
            reloadJob.value?.cancel()
            // Schedule a delayed reload since the page never reported a start
            reloadJob.value = scope.launch {
                val pageFinishedReloader = PageFinishedReloader(reloadDelay, this@AtomWebViewClient, webView)
                pageFinishedReloader.run()
            }
        } else {
            reloadJob.value?.cancel()
            ErrorLogger.instance.log("onPageFinished")
        }
    }

}
