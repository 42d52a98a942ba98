package tormevan.app.ui.screens.rentalselectlocation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import app.network.LocalizationFetcher
import arguments.NavArgumentCodec
import com.onesignal.s1_2
import com.squareup.moshi.Moshi

class RentSelectLocationViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: LocalizationFetcher,
    private val repository: Navigator,
) : ViewModel() {

    /**
     * Decoded once when the ViewModel is created. If the argumentPlaceholder entry is absent,
     * construction throws and the screen cannot open.
     */
    private val locationArgs: RentSelectLocationArgs = s1_2.d(
        Moshi.Builder(),
        RentSelectLocationArgs::class.java,
        NavArgumentCodec.decode(
            savedStateHandle.get<String>("argumentPlaceholder")
                ?: throw Throwable("argumentPlaceholder not set"),
        ),
    ) as RentSelectLocationArgs
}
