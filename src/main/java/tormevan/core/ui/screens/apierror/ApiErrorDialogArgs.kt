/*
 * Holds the API error dialog's arguments, read from JSON; every property has a default, so the
 * JSON may give any subset of them.
 */
package tormevan.core.ui.screens.apierror

import com.squareup.moshi.JsonClass
import tormevan.core.data.MessageIcon

/**
 * The generated adapter lets Moshi read and write this class without reflecting over its fields.
 */
@JsonClass(generateAdapter = true)
data class ApiErrorDialogArgs(
    val message: String? = null,
    val messageLocalizationKey: String? = null,
    val icon: MessageIcon? = null,
    val title: String? = null,
    val titleLocalizationKey: String? = null,
    val buttonText: String? = null,
    val buttonLocalizationKey: String = "alert.ok",
    val emoji: String? = null,
    val emojiFontSize: Int = 40,
    val resultCode: String? = null,
    val dismissible: Boolean = false,
)
