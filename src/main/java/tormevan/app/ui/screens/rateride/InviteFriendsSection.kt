/*
 * Draws a tappable rounded card with a handshake emoji above a localized invite line, and calls
 * the given callback on tap. The card is filled with the theme background color at 10% alpha, and
 * the invite line uses the same color at full strength.
 */
package tormevan.app.ui.screens.rateride

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import core.data.localization.Localization
import app.gesture.clickableWithoutRipple
import core.ui.base.resolveString
import app.theme2.AppTheme
import app.theme2.BrandColors

@Composable
fun InviteFriendsSection(
    onInviteClick: () -> Unit,
    localizer: Localization
) {
    // Remembered per callback, so the lambda given to the click modifier stays the same instance
    // across recompositions until onInviteClick changes.
    val onClick = remember(onInviteClick) { { onInviteClick() } }
    // Modifier order matters here: the first padding sits outside the clip, fill and click area,
    // while the final 24dp padding lies inside them, so taps on that inner padding still trigger
    // the callback.
    Column(
        modifier = Modifier
            .padding(start = 24.dp, top = 32.dp, end = 24.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(AppTheme.colors.background.copy(alpha = 0.1f))
            .clickableWithoutRipple(onClick = onClick)
            .padding(24.dp)
    ) {
        // Both texts fill the card's width and center their content, so they stay centered however
        // wide the card is.
        Text(
            text = "🤝",
            modifier = Modifier.fillMaxWidth(),
            color = BrandColors.Palette08,
            fontSize = 21.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 28.sp
        )
        Text(
            text = resolveString(localizer, "invite.friends"),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.background,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
    }
}
