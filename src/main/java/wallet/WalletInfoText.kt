/*
 * Draws one bold line of wallet info text in a brand palette colour, padded at the top, end and
 * bottom.
 */
package wallet

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.BrandColors

@Composable
internal fun BoxWithConstraintsScope.WalletInfoText(text: String) {

    Text(
        text = text,
        modifier = Modifier

            .padding(top = 15.dp, end = 12.dp, bottom = 15.dp)
            .heightIn(max = this.maxHeight * 0.5f),

        fontSize = 16.sp,
        fontWeight = FontWeight.W700,
        lineHeight = 22.sp,
        color = BrandColors.Palette10,
        maxLines = 1
    )

}
