/*
 * Builds the path datastore/app_preferences.preferences_pb inside the application's files
 * directory each time it is invoked.
 */
package datastore

import android.content.Context
import java.io.File

class PreferencesFileProvider(private val context: Context) : () -> File {
    companion object {
        private const val PREFERENCE_FILE_NAME = "app_preferences" + ".preferences_pb"
    }

    override fun invoke(): File {
        return File(
            context.applicationContext.filesDir, "datastore/$PREFERENCE_FILE_NAME"
        )
    }
}
