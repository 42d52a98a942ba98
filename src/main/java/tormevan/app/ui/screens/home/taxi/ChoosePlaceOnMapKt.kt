/*
 * Draws the choose-on-map screen: a large marker centered in the free space above a white bottom
 * sheet, and inside the sheet a field row with a small marker, the place name and a spinner,
 * followed by the confirm button. Both markers come from PlaceMarker, which picks the inner icon
 * from the waypoint position. The caller's state comes in as parameters, and the only outputs are
 * the sheet height callback and onConfirm.
 */
package tormevan.app.ui.screens.home.taxi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBarsPadding
import app.theme2.fieldBackground
import app.theme2.textPrimary
import app.theme2.accent
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppText as CaptionText
import app.ui.components2.LoadingIndicator
import app.ui.components2.StyledSurface
import core.data.localization.Localization
import tormevan.app.ui.screens.home.taxi.TaxiHomeUiState.WaypointPosition
import app.theme2.BrandColors
import app.theme2.AppTheme.LocalAppColorPalette as LocalAppColors

/**
 * Bottom sheet with the place marker above it, the place name and the confirm button.
 *
 * The confirm button is enabled only when the place name is not blank and nothing is loading.
 * The sheet's measured height is passed to [onHeightChanged].
 */
@Composable
fun ChoosePlaceSheet(
    localization: Localization,
    onHeightChanged: (Int) -> Unit,
    position: WaypointPosition,
    placeName: String,
    isLoading: Boolean,
    onConfirm: () -> Unit,
    showButton: Boolean,
) {
    // The two equal-weight spacers split the height left above the sheet evenly around the
    // marker's slot.
    Column {
        Spacer(modifier = Modifier.weight(1f))
        // The slot is 116 dp tall (58 dp icon plus 58 dp bottom padding), so the pin's bottom edge
        // lands exactly at the midpoint of the free space.
        PlaceMarker(
            modifier = Modifier
                .padding(bottom = 58.dp)
                .size(58.dp)
                .align(Alignment.CenterHorizontally),
            position = position,
        )
        Spacer(modifier = Modifier.weight(1f))
        // onSizeChanged comes after padding(top = 4.dp), so the reported height is in pixels and
        // leaves out that 4 dp gap.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .onSizeChanged { onHeightChanged(it.height) },
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            color = Color.White,
            elevation = 14.dp,
        ) {
            // Navigation bar padding keeps the field and the button above the system bar, while
            // the white surface still reaches the bottom edge.
            Column(modifier = Modifier.navigationBarsPadding()) {
                // Modifier order matters here: the outer padding sets the 24 dp margins and the 37
                // dp top gap, the background is painted inside them, and then the content is inset
                // 14 dp from the start; heightIn keeps the field at least 48 dp tall.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 37.dp, end = 24.dp)
                        .background(BrandColors.fieldBackground, RoundedCornerShape(14.dp))
                        .padding(start = 14.dp)
                        .heightIn(min = 48.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The small marker repeats the same position icon so the field matches the pin
                    // on the map.
                    PlaceMarker(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .size(25.dp),
                        position = position,
                    )
                    // weight(1f) gives the name the width left after the marker, and it is cut to
                    // a single line; the end padding shrinks from 14 dp to 4 dp while loading
                    // because the 30 dp spinner follows.
                    CaptionText(
                        text = placeName,
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = if (isLoading) 4.dp else 14.dp),
                        color = BrandColors.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 20.sp,
                        maxLines = 1,
                    )

                    if (isLoading) {
                        LoadingIndicator(
                            size = 30.dp,
                            color = BrandColors.accent,
                        )
                    }
                }

                // The button's loading flag comes from showButton, while isLoading only affects
                // whether the button is enabled.
                StyledSurface(
                    onClick = onConfirm,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 28.dp, end = 24.dp, bottom = 20.dp),
                    enabled = !placeName.isBlank() && !isLoading,
                    text = localization.translate("taxi.choose.destination.choose.on.map.confirm"),
                    height = 50.dp,
                    loading = showButton,
                )
            }
        }
    }
}

/**
 * Map pin tinted with the theme color, with the waypoint position icon drawn over it.
 */
@Composable
fun PlaceMarker(
    modifier: Modifier,
    position: WaypointPosition,
) {
    // Each waypoint position has its own inner icon, and all of them are drawn over the same pin.
    val drawableRes = when (position) {
        WaypointPosition.Start -> qickscooters.app.R.drawable.map_pin_start
        WaypointPosition.Mid -> qickscooters.app.R.drawable.map_pin_mid
        WaypointPosition.End -> qickscooters.app.R.drawable.map_pin_end
    }

    // Box draws its children in order, so the white position icon appears on top of the tinted
    // pin.
    Box(modifier = modifier) {
        // The pin's tint is read from the current app color palette, so it follows the theme; a
        // null contentDescription keeps both icons out of accessibility.
        Icon(
            painter = painterResource(qickscooters.app.R.drawable.map_pin),
            contentDescription = null,
            tint = LocalAppColors.current.primary,
        )

        Icon(
            painter = painterResource(drawableRes),
            contentDescription = null,
            tint = Color.White,
        )
    }
}
