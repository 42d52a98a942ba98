/*
 * Shows a wallet info row: the text sits inside a BoxWithConstraints so its height cap can use the
 * box's constraints, followed by a centred right-arrow image with no content description.
 */
package wallet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import qickscooters.app.R

@Composable
internal fun WalletInfoContent(text: String) {
    BoxWithConstraints(
        content = { WalletInfoText(text) }
    )
    Image(
        painter = painterResource(R.drawable.ic_arrow_to_right),
        contentDescription = null,
        alignment = Alignment.Center
    )
}
