/*
 * Holds one toast's text and duration, which is short by default.
 */
package app.navigation

import android.widget.Toast

data class ToastData(
    val message: String,
    val duration: Int = Toast.LENGTH_SHORT,
)
