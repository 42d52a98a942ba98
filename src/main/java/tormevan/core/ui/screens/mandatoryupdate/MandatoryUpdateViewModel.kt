package tormevan.core.ui.screens.mandatoryupdate

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import core.data.localization.LocalizationFlowProvider

/**
 * The mandatory update dialog: its message comes with the route; its one action opens the app's
 * store page. There is no way to close it.
 */
class MandatoryUpdateViewModel(
    savedStateHandle: SavedStateHandle,
    val localizationRepository: LocalizationFlowProvider,
) : ViewModel() {

    val args: MandatoryUpdateDialogArgs = savedStateHandle.get<String>("argumentPlaceholder")
        .let { it ?: throw Throwable("argumentPlaceholder not set") }
        .let { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(MandatoryUpdateDialogArgs::class.java).fromJson(Uri.decode(it))!! }

    /** Opens the store page of the app with this package name. */
    fun storeIntent(packageName: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
}
