/*
 * Parses the arguments of the web view screen once, at construction, from the saved-state string
 * "argumentPlaceholder". The string is URI-decoded and then read as WebViewArgs JSON.
 */
package tormevan.app.ui.screens.webview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import android.net.Uri
import com.squareup.moshi.Moshi
import app.navigation.Navigator

class WebViewViewModel(
  savedStateHandle: SavedStateHandle,
  val navigator: Navigator
) : ViewModel() {

  private val argumentPlaceholder = savedStateHandle.get<String>("argumentPlaceholder")
      ?: throw Throwable("argumentPlaceholder not set")
  /**
   * The non-null assertion makes a JSON null literal fail here as well.
   */
  val args = Moshi.Builder().build().adapter(WebViewArgs::class.java).fromJson(Uri.decode(argumentPlaceholder))!!

}
