/*
 * Gets share content from the view model's Facebook handler, then shows it in a Facebook
 * ShareDialog attached to the activity found from the context.
 */
package tormevan.app.ui.screens.sahrepromocode

import android.content.Context
import com.facebook.share.widget.ShareDialog
import app.gesture.DeviceInfo

class ShowShareDialogLambda(
    private val viewModel: SharePromoCodeViewModel,
    private val context: Context
) {
    suspend fun invoke() {
        val content = viewModel.onShareByFacebookClick()

        ShareDialog(DeviceInfo.findActivity(context)).show(content, ShareDialog.Mode.AUTOMATIC)
    }
}
