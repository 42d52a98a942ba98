/*
 * Error callback that ignores the exception and context and shows a fixed no-browser toast.
 */
package app.usecases

import android.content.Context
import app.navigation.ToastData

class BrowserNotFoundHandler(val errorSink: WebPaymentNavigator) :
    (Exception, Context) -> Unit {
    override fun invoke(e: Exception, context: Context) {
        errorSink.externalNavigator.sendEvent(
            ToastData("No web browser found, install or enable it.")
        )
    }
}
