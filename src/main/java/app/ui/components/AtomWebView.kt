/*
 * Shows a full-screen Accompanist WebView for a url. It draws a progress bar while the page loads
 * and an indicator while an automatic reload is pending. The WebView reference, the pending reload
 * Job and the reload delay are remembered state holders shared with AtomWebViewClient and read
 * back here. File inputs go through an activity-result launcher that answers the callback held in
 * fileChooserCallback.
 */
package app.ui.components

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView as AccompanistWebView
import com.google.accompanist.web.rememberWebViewState
import app.theme2.AppTheme
import app.ui.loading.ReloadingIndicator
import kotlinx.coroutines.Job

@Composable
fun AtomWebView(
    url: String,
    shouldOverrideUrlLoading: ((WebView, WebResourceRequest) -> Unit)? = null,
) {
    val modifier = Modifier.fillMaxSize()

    val context = LocalContext.current

    // Filled in onCreated and null until the WebView exists, so a reload that fires before then
    // does nothing.
    val webViewRef = remember { mutableStateOf<WebView?>(null) }

    // The reload waiting in AtomWebViewClient, kept as Compose state so that assigning it
    // recomposes this function and the indicator below can check it.
    val reloadJob = remember { mutableStateOf<Job?>(null) }

    // Reset when url changes, so a new url restarts the wait at 1000 ms. Each reload adds 1000 ms, giving
    // waits of 1 s, 2 s, 3 s and so on.
    val reloadDelay = remember { mutableLongStateOf(1000L) }
    LaunchedEffect(url) { reloadDelay.longValue = 1000L }

    // Holds the WebView's file-chooser callback from when the chooser opens until the launcher
    // result arrives.
    val fileChooserCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        val resultCode = activityResult.resultCode
        // On RESULT_OK, parseResult turns the returned intent into the picked Uris. Any other
        // code, such as a back press, answers null, so the page's file input ends with no
        // selection.
        if (resultCode == Activity.RESULT_OK) {
            fileChooserCallback.value?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode, activityResult.data
                )
            )
        } else {
            fileChooserCallback.value?.onReceiveValue(null)
        }
        // Cleared after answering so the same callback is never answered twice.
        fileChooserCallback.value = null
    }

    // Tied to this composable, so a pending reload job is cancelled when AtomWebView leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()

    // Remembered without keys, so the client keeps the shouldOverrideUrlLoading lambda and context
    // from the first composition even if later ones pass others.
    val webViewClient = remember {
        AtomWebViewClient(reloadJob, coroutineScope, reloadDelay, webViewRef, shouldOverrideUrlLoading, context)
    }

    val webViewState = rememberWebViewState(url = url)
    Box(modifier = modifier) {
        AccompanistWebView(
            modifier = Modifier.fillMaxSize().alpha(0.999f),
            state = webViewState,
            onCreated = { webView ->

                webView.settings.javaScriptEnabled = true
                webView.settings.setSupportZoom(true)
                webView.settings.loadWithOverviewMode = true
                webView.settings.domStorageEnabled = true
                webView.settings.allowFileAccess = true
                webView.settings.allowContentAccess = true
                webView.webChromeClient = FileChooserCallback(
                    launcher,
                    fileChooserCallback
                )
                webViewRef.value = webView
            },
            onDispose = WebViewDestroyer.DESTROYER,
            client = webViewClient
        )

        val loadingStateValue = webViewState.loadingState
        // Initializing draws an empty bar at 0f. Loading draws its progress fraction, so 0.4 fills
        // 40% of the width. Finished draws nothing.
        when (loadingStateValue) {
            is LoadingState.Initializing, is LoadingState.Loading -> {
                LinearProgressIndicator(
                    progress = if (loadingStateValue is LoadingState.Loading) loadingStateValue.progress else 0f,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.primary
                )
            }

            is LoadingState.Finished -> Unit
        }

        // Shown while a reload after an unstarted page finish is pending
        if (reloadJob.value?.isActive == true) {
            // Drawn after the WebView inside the Box, so it lies on top of the page.
            Column(modifier = Modifier.fillMaxSize()) {
                ReloadingIndicator()
            }
        }

    }

    LaunchedEffect(Unit) {
    }

}
