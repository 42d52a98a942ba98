/*
 * Builds a view intent for a file by exposing the file as a content URI through FileProvider.
 */
package app.ridehistory.map

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

internal class ViewPdfIntentFactory(
    private val file: File
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        val uri = FileProvider.getUriForFile(
            context,
            "qickscooters.app.provider",
            file
        )
        // The read flag lets the receiving app open the URI.
        return Intent(Intent.ACTION_VIEW)
            .setData(uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
