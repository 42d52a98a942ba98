package tormevan.app.ui.screens.rentalselectlocation

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import core.data.localization.LocalizationFlowProvider
import com.squareup.moshi.Moshi

class RentSelectLocationViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: LocalizationFlowProvider,
    private val repository: Navigator,
) : ViewModel() {

    /**
     * Decoded once when the ViewModel is created. If the argumentPlaceholder entry is absent,
     * construction throws and the screen cannot open.
     */
    private val locationArgs: RentSelectLocationArgs = Moshi.Builder().build().adapter(RentSelectLocationArgs::class.java).fromJson(
        Uri.decode(
            savedStateHandle.get<String>("argumentPlaceholder")
                ?: throw Throwable("argumentPlaceholder not set"),
        ),
    ) as RentSelectLocationArgs
}
