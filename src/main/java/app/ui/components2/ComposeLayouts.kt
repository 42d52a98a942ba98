/*
 * Composables for tappable rows in a sheet-style list, with optional swipe-to-dismiss.
 * ActionButton passes a leading slot, a one-line label and a trailing icon into SheetLayout.
 * SheetLayout puts them in a ClickableContainer row, wraps that row in SwipeToDismiss when swipe
 * state is given, then draws a divider. ClickableContainer reacts to taps only when a handler
 * exists, enabled is true and loading is false. IconLabelRow is a full-size colored row with white
 * text pushed to its end.
 */
package app.ui.components2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.ThresholdConfig
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.gesture.clickableWithoutRipple
import app.theme2.BrandColors
import qickscooters.app.R

/**
 * The row content goes into ClickableContainer, and onDismiss becomes its click handler, not a
 * swipe callback.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SheetLayout(
    onDismiss: (() -> Unit)? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    dismissState: SwipeToDismissParams? = null,
    divider: (@Composable () -> Unit)? = PaddedDividerB,
    content: @Composable RowScope.() -> Unit,
) {
    Column {
        // The row is built once as a lambda so both branches show the same content.
        val row: @Composable () -> Unit = {
            ClickableContainer(onDismiss, enabled, loading, content)
        }
        if (dismissState != null) {
            // Only end-to-start swipes are allowed. SheetInsets sets the threshold at half the
            // distance between anchors.
            SwipeToDismiss(
                state = dismissState.dismissState,
                directions = setOf(DismissDirection.EndToStart),
                dismissThresholds = SheetInsets,
                background = dismissState.background,
                dismissContent = { row() },
            )
        } else {
            row()
        }
        // Passing null for divider removes it; by default PaddedDividerB is drawn below the row.
        divider?.invoke()
    }
}

@Composable
fun ActionButton(
    text: String,
    textColor: Color = BrandColors.Palette10,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    // Shows a progress indicator while loading, otherwise an arrow.
    icon: @Composable () -> Unit = {
        if (loading) {
            LoadingIndicator(color = BrandColors.Palette21)
        } else {
            Image(
                painter = painterResource(R.drawable.ic_arrow_to_right),
                contentDescription = null,
                alignment = Alignment.Center,
            )
        }
    },
    dismissState: SwipeToDismissParams? = null,
    divider: @Composable () -> Unit = PaddedDividerA,
    fontSize: TextUnit = 16.sp,
    fontWeight: FontWeight? = FontWeight.W500,
    lineHeight: TextUnit = 22.sp,
    leading: (@Composable () -> Unit)? = null,
) {
    // onClick goes in as onDismiss, and SheetLayout uses it only as the container's click handler.
    // While loading is true, taps are ignored and the default icon shows the progress indicator.
    SheetLayout(
        onDismiss = onClick,
        enabled = enabled,
        loading = loading,
        dismissState = dismissState,
        divider = divider,
    ) {
        leading?.invoke()
        // weight(1f) gives the label all the width left after the leading and icon slots, so the
        // icon stays at the end. Longer text is cut to one line.
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 0.dp, top = 15.dp, end = 12.dp, bottom = 15.dp)
                .weight(1.0f),
            color = textColor,
            fontSize = fontSize,
            fontWeight = fontWeight,
            lineHeight = lineHeight,
            maxLines = 1,
        )
        icon()
    }
}

@Composable
fun ClickableContainer(
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    var modifier: Modifier = Modifier
        .background(Color.White)
        .padding(horizontal = 8.dp)

    // The clip comes after the background and the 8dp padding in the chain, so it affects only
    // what is drawn inside that inset.
    modifier = modifier.clip(RoundedCornerShape(16.dp))

    // remember(onClick) keeps the same wrapper lambda across recompositions until onClick changes.
    if (onClick != null && enabled && !loading) modifier = modifier
        .clickableWithoutRipple(onClick = remember(onClick) { { onClick() } })

    // This 16dp padding adds to the earlier 8dp, so the content sits 24dp from each side edge.
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

@Composable
fun IconLabelRow(text: String) {
    Row(modifier = Modifier.fillMaxSize().background(BrandColors.Palette27)) {
        // The weighted spacer takes up the free width, pushing the text to the end, 21dp from the
        // right edge.
        Spacer(Modifier.weight(1f))
        Text(
            text,
            modifier = Modifier.align(Alignment.CenterVertically).padding(end = 21.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
        )
    }
}

// Threshold used for every swipe direction.
@OptIn(ExperimentalMaterialApi::class)
private object SheetInsets : (DismissDirection) -> ThresholdConfig {
    /**
     * The direction is ignored, so every direction gets the same 0.5 fraction.
     */
    override fun invoke(direction: DismissDirection): ThresholdConfig = FractionalThreshold(0.5f)
}
