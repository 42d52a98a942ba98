/*
 * Holds state for this screen. It decodes its BelmeTraArgs from a saved-state entry and exposes
 * the user profile from preferences as a StateFlow starting at null. Starting collection first
 * launches a location request. The upstream stays active for five seconds after the last collector
 * leaves.
 */
package tormevan.app.ui.screens.belmetra

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arguments.decodeArgument as decodeNavArgument
import com.squareup.moshi.Moshi
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.navigation.Navigator
import base.ApiCache as Clock
import profile.UserProfile
import app.network.LocalizationFetcher
import tormevan.app.location.RiderLocationObserver

internal class BelmeTraViewModel(
    savedStateHandle: SavedStateHandle,
    private val userRepository: LocalizationFetcher,
    private val navigator: Navigator,
    private val preferences: Clock,
    private val locationObserver: RiderLocationObserver,
) : ViewModel() {
    /**
     * The entry is decoded with decodeNavArgument and then parsed as JSON; a missing entry throws,
     * and a JSON null fails the !! assertion.
     */
    val args: BelmeTraArgs = savedStateHandle.get<String>("argumentPlaceholder")
        ?.let { Moshi.Builder().build().adapter(BelmeTraArgs::class.java).fromJson(decodeNavArgument(it))!! }
        ?: throw Throwable("argumentPlaceholder not set")

    val state: StateFlow<UserProfile?> = preferences.observeUserProfile()
        .onStart {
            // The request runs as a child of the collecting coroutine, so onStart doesn't wait for
            // it and it is cancelled when that collection stops.
            CoroutineScope(coroutineContext).launch {
                locationObserver.requestLocation(this)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
}
