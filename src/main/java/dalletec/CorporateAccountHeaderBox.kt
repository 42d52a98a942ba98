/*
 * Lays out the account title and subtitle inside RtlAwareLayout, each bold and limited to one
 * line. The subtitle's maximum width is reduced by the title's measured width. The title reports
 * its pixel width through WidthChangedHandler into a remembered int state. Because that state is
 * read here, later compositions recompute the subtitle cap once the title has been measured.
 */
package dalletec

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components2.Content as PaymentMethodLabel
import app.ui.components2.RtlAwareLayout
import tormevan.app.data.payment.CorporateAccount
import app.theme2.BrandColors

/**
 * Верхняя часть плашки с двумя подписями корпоративного счёта.
 */
internal class CorporateAccountHeaderBox(private val account: CorporateAccount) :
    @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Full width available to the header; the subtitle cap is derived from it.
        val accountBoxSize = scope.maxWidth

        RtlAwareLayout {
            // Starts at 1 pixel, so the first pass caps the subtitle at almost the full width
            // until the title reports its real size.
            val widthState = remember { mutableIntStateOf(1) }
            val accountBoxSizeDp = with(LocalDensity.current) { widthState.intValue.toDp() }

            // Inside each label the layout direction is forced to left-to-right, regardless of the
            // surrounding direction.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // The size handler is remembered per state object, so recomposition does not
                // create a new callback.
                PaymentMethodLabel(
                    account.title,
                    modifier = Modifier.onSizeChanged(remember(widthState) { WidthChangedHandler(widthState) }),
                    color = BrandColors.Palette05,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 22.sp,
                    maxLines = 1,
                )
            }
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // Example: with a maxWidth of 320dp and a title measured at 120dp, the subtitle is
                // capped at 200dp, including its 5dp end padding. A null subtitle is shown as
                // empty text.
                PaymentMethodLabel(
                    account.subtitle.orEmpty(),
                    // Вторая подпись занимает ширину, оставшуюся после первой.
                    modifier = Modifier
                        .widthIn(max = accountBoxSize - accountBoxSizeDp)
                        .padding(end = 5.dp),
                    color = BrandColors.Palette05,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 22.sp,
                    maxLines = 1,
                )
            }
        }
    }
}
