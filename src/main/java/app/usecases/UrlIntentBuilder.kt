/*
 * Builds an ACTION_VIEW intent for the stored url, ignoring the passed context.
 */
package app.usecases

import android.content.Context
import android.content.Intent
import android.net.Uri

class UrlIntentBuilder(val url: String) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }
}
