/*
 * Provides two brand-styled selection controls. selectableRow forwards checked, onClick and the
 * other arguments to a Material Checkbox, using brand colors unless the caller passes its own.
 * checkIndicator is display-only: it draws a Box whose background depends on checked and shows a
 * tinted check-mark icon inside it.
 */
package app.ui.components2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.theme2.BrandPalette
import app.theme2.LocalBrandColors
import qickscooters.app.R

/**
 * Checkbox using the brand colors by default.
 */
@Composable
fun selectableRow(
    checked: Boolean,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: CheckboxColors = CheckboxDefaults.colors(
        checkedColor = LocalBrandColors.current.accent,
        uncheckedColor = BrandPalette.Unchecked,
        checkmarkColor = Color.e,
    ),
) {
    // onClick receives the new checked value that the Checkbox requests. Nothing here stores it,
    // so the caller must pass it back as checked.
    Checkbox(
        checked = checked,
        onCheckedChange = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = colors,
    )
}

/**
 * Round 24dp indicator that shows a check mark when [checked].
 */
@Composable
fun checkIndicator(
    modifier: Modifier = Modifier,
    checked: Boolean,
) {
    // The checked background comes from the brand colors of the current composition, while the
    // unchecked one is a fixed palette value.
    val background = if (checked) {
        LocalBrandColors.current.checkedBackground
    } else {
        BrandPalette.UncheckedBackground
    }
    Box(
        modifier = androidx.compose.foundation.c_2.c(
            a2.m0_2.d(androidx.compose.foundation.layout.i_2.q(modifier, 24f), CircleShape),
            background,
        ),
        contentAlignment = Alignment.e,
    ) {
        // The icon is omitted entirely when unchecked, and contentDescription is null, so no
        // description is given for it.
        if (checked) {
            Icon(
                painter = painterResource(R.drawable.ic_check_mark),
                contentDescription = null,
                tint = LocalBrandColors.current.checkMark,
            )
        }
    }
}
