/*
 * Two screen top bars that each register a system back handler and draw a tappable back control
 * followed by a centered one-line title. Both the back gesture and a tap run the same onClick
 * callback. TitleBar draws a fixed button row of ButtonRowHeight over a light gray background,
 * with a faint divider below. TopBarWithNavigation uses TopBarHeight, picks a close or arrow icon,
 * and lets the caller add trailing actions drawn in the bar's tint.
 */
package app.ui.components2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.BrandColors
import app.gesture.clickableSimple
import qickscooters.app.R

/**
 * These heights are shared by the bars below: TopBarHeight sizes the row of TopBarWithNavigation,
 * and ButtonRowHeight sizes the button row of TitleBar.
 */
val TopBarHeight = 64.dp
val ButtonRowHeight = 44.dp

/**
 * BackHandler is registered whenever this bar is composed, so for as long as the bar stays in
 * composition a system back press goes to onClick instead of the default back behaviour.
 */
@Composable
fun TitleBar(title: String, onClick: () -> Unit) {

    // Custom action when the back button is pressed
    BackHandler(onBack = { onClick() })
    // Color for icons and text
    val tintColor = BrandColors.Palette05
    Column(Modifier.background(Color.LightGray)) {
        // The row's fixed height is what the arrow box fills with fillMaxHeight, and the title is
        // centred vertically against it.
        Row(
            Modifier.fillMaxWidth()
                .padding(
                    start = 14.dp,
                    top = 0.dp, end = 24.dp,
                    bottom = 0.dp,
                )
                .height(ButtonRowHeight)
            ,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back arrow
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .size(48.dp)
                    .clickableSimple(onClick = { onClick() }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = null,
                    modifier = Modifier.size(21.dp),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(tintColor)
                )
            }
            // fillMaxWidth here takes whatever width the 48.dp arrow box leaves, and the 38.dp end
            // padding narrows the area the title is centred in, so one long title is cut to a
            // single line inside that area.
            Text(
                modifier = Modifier.fillMaxWidth().padding(end = 38.dp),
                text = title,
                style = MaterialTheme.typography.h5,
                color = tintColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
        // The divider uses the tint at 10% alpha, so it follows the tint colour at low contrast.
        Divider(
            color = tintColor.copy(0.1f)
        )
    }
}
/**
 * isClose picks the close icon by default and the back arrow when false, and actions, when given,
 * receives the bar's tint so trailing controls match the title colour.
 */
@Composable
fun TopBarWithNavigation(
    modifier: Modifier = Modifier,
    title: String = "",
    onClick: () -> Unit,
    isClose: Boolean = true,
    actions: (@Composable (Color) -> Unit)? = null,
) {
    BackHandler(onBack = { onClick() })
    val tintColor = BrandColors.Palette02
    // The title has weight(1f), so it fills all width between the badge and any actions, and with
    // no actions it reserves 44.dp at its end instead.
    Row(
        modifier.fillMaxWidth()
            .padding(
                start = 24.dp,
                end = 24.dp,
            )
            .height(TopBarHeight)
        ,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back or close button
        StatusBadge(
            onClick = onClick,
            iconRes = if (isClose) R.drawable.ic_close else R.drawable.ic_arrow_back,
            iconTint = tintColor
        )
        // Title
        Text(
            text = title,
            style = MaterialTheme.typography.h5,
            modifier = Modifier.weight(1f).padding(
                end = if (actions == null) 44.dp else 0.dp
            ),
            color = tintColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        // Nothing is drawn after the title when actions is null, and otherwise the callback
        // composes its content at the row's end with the same tint.
        actions?.invoke(tintColor)
    }
}
