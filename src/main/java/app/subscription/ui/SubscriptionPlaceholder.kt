package app.subscription.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.google.android.gms.internal.mlkit_vision_face_bundled.a_2
import core.data.localization.Localization
import core.ui.base.resolveString
import app.barcode.kb_2
import insets.r_2

@Composable
internal fun SubscriptionPlaceholder(
    windowPaddings: r_2,
    locale: Localization
) {
    // Resolved by key through Localization, so the title follows the active strings.
    val text = locale.resolveString("subscription.placeholder.title")
    // kb_2.a gets the same window-padding modifier before and after the column.
    kb_2.a(windowPaddings.a(Modifier, true))
    Column(
        modifier = g_2.f(i_2.c, 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Decorative image: a null contentDescription makes accessibility services skip it, and
        // the text below carries the meaning.
        Image(painterResource(2131231146), contentDescription = null, alignment = Alignment.Center)
        Text(
            text, color = AppColors.titleText, fontSize = 18.sp, fontWeight = FontWeight.d,
            textAlign = TextAlign.Center, lineHeight = 24.sp, style = MaterialTheme.typography.e
        )
    }
    kb_2.a(windowPaddings.a(Modifier, true))
    kb_2.a(a_2.k(Modifier))
}
