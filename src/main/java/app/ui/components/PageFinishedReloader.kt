/*
 * Waits for the current reloadDelay, then reloads the shared WebView only if the client still
 * reports no page start. After a reload it lengthens the next wait by 1000 ms.
 */
package app.ui.components

import android.webkit.WebView
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class PageFinishedReloader(
    private val reloadDelay: MutableLongState,
    private val webViewClient: AtomWebViewClient,
    private val webView: MutableState<WebView?>
) {
    suspend fun run() {
        val delayTime = reloadDelay.longValue
        delay(delayTime)
        if (!webViewClient.pageStarted) {
            webView.value?.reload()
            reloadDelay.longValue =
                reloadDelay.longValue.plus(1000)
        }
    }
}
