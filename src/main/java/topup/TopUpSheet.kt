/*
 * Builds the top-up sheet as a column with a title, one TopUpOptionItem per option and a
 * StyledSurface button. The caller holds the selection: a tap reports its index through
 * onOptionSelected, and the caller passes it back as selectedIndex. isLoading locks the option
 * cards and puts the button into its loading state.
 */
package topup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppTheme
import app.ui.components2.StyledSurface
import core.data.localization.Localization
import core.ui.base.resolveString
import tormevan.app.data.payment.TopUpOption
import wallet.TopUpOptionItem

/**
 * The wallet's top-up sheet, on the palette's surface: one card per option (the selected one
 * highlighted) and the button that starts the top-up with the selected option. Options can't be
 * changed while it runs.
 */
@Composable
fun TopUpSheet(
    localization: Localization,
    isLoading: Boolean,
    onOptionSelected: (Int) -> Unit,
    options: List<TopUpOption>,
    selectedIndex: Int,
    onTopUpClick: () -> Unit,
    onClose: () -> Unit,
) {
    // The palette's surface colour fills the full width, and 18 dp at the sides and 24 dp at the
    // top and bottom set the sheet's inset.
    Column(modifier = Modifier.fillMaxWidth().background(AppTheme.colors.surface).padding(start = 18.dp, top = 24.dp, end = 18.dp, bottom = 24.dp)) {
        Text(
            text = resolveString(localization, "wallet.add.balance"),
            modifier = Modifier.padding(start = 6.dp, bottom = 12.dp),
            fontSize = 20.sp,
            fontWeight = FontWeight.W700,
        )
        // The highlight compares positions, not options, so a selectedIndex of -1 or one past the
        // end highlights no card.
        options.forEachIndexed { index, option ->
            Box {
                TopUpOptionItem(
                    selected = index == selectedIndex,
                    clickable = !isLoading,
                    onClick = { onOptionSelected(index) },
                    option = option,
                )
            }
        }
        // The button is enabled only while selectedIndex is in 0 until options.size: with three
        // options, 2 enables it and 3 or -1 do not. An empty list never enables it.
        StyledSurface(
            onClick = onTopUpClick,
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            enabled = selectedIndex in options.indices,
            text = resolveString(localization, "wallet.top.up"),
            loading = isLoading,
        )
    }
}
