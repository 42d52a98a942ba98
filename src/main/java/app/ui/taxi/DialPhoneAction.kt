package app.ui.taxi

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Builds an intent that opens the dialer with the number filled in. */
internal class DialPhoneAction(
  private val phoneNumber: String
) : (Context) -> Intent {
  /**
   * ACTION_DIAL only fills in the dialer, so no call permission is needed.
   */
  override fun invoke(context: Context): Intent =
    Intent(Intent.ACTION_DIAL).apply {
      // Needed when the given context is not an Activity.
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      data = Uri.parse("tel:$phoneNumber")
    }
}
