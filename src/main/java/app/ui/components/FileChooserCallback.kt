package app.ui.components

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState

/**
 * Opens the system file picker when a page asks for a file; the page's callback is kept in
 * pendingCallback until the picker's result answers it (see AtomWebView's launcher).
 */
internal class FileChooserCallback(
    private val launcher: ActivityResultLauncher<Intent>,
    private val pendingCallback: MutableState<ValueCallback<Array<Uri>>?>,
) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // A request still waiting is answered with nothing, so each page request gets one reply.
        pendingCallback.value?.onReceiveValue(null)
        pendingCallback.value = filePathCallback
        launcher.launch(fileChooserParams?.createIntent() ?: Intent(Intent.ACTION_GET_CONTENT).setType("*/*"))
        return true
    }
}
