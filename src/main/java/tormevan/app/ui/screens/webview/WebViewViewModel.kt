package tormevan.app.ui.screens.webview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.onesignal.JsonDecoder
import com.squareup.moshi.Moshi
import json.ArgumentCodec
import app.navigation.Navigator

class WebViewViewModel(
  savedStateHandle: SavedStateHandle,
  private val navigator: Navigator
) : ViewModel() {

  /**
   * Decoding fails at construction if the saved-state key is absent.
   */
  private val argumentPlaceholder = savedStateHandle.get<String>("argumentPlaceholder")
      ?: throw Throwable("argumentPlaceholder not set")
  /**
   * The argument string is decoded by ArgumentCodec first, then parsed as WebViewArgs JSON.
   */
  val args = JsonDecoder.decode(Moshi.Builder(), WebViewArgs::class.java, ArgumentCodec.decode(argumentPlaceholder))

}
