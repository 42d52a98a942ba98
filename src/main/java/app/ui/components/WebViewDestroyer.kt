/*
 * Supplies the disposal callback that destroys the WebView.
 */
package app.ui.components

import android.webkit.WebView

object WebViewDestroyer {
    val DESTROYER: (WebView) -> Unit = { webView ->
        webView.destroy()
    }
}
