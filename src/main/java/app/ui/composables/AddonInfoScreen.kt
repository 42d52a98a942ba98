/*
 * Draws the addon info sheet and registers it as a navigation dialog. AddonInfoLayout only draws
 * what it is given, AddonInfoScreen feeds it from the view model, and addonInfoGraph maps the
 * route to that screen. The switch is controlled: it shows the view model's selected state and
 * reports taps to onAddonCheckChange, so it moves only when that state changes.
 */
package app.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog

import app.theme2.BrandColors

import core.data.localization.Localization

import tormevan.app.ui.screens.addoninfo.AddonInfoViewModel

import core.ui.base.resolveString

import app.ui.components2.SheetDialog

@Composable
fun AddonInfoLayout(
    localization: Localization,
    onClose: () -> Unit,
    addonName: String,
    addonDescription: String,
    addonNote: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
) {
    // Closing the sheet calls onClose, and the title is looked up from localization by key.
    SheetDialog(
        onClose,
        title = localization.resolveString("addon.info.title"),
    ) {
        // Horizontal padding is applied once here, so the dividers and texts share the same 24 dp
        // inset.
        Column(Modifier.padding(start = 24.dp, end = 24.dp)) {
            Divider(Modifier.padding(top = 22.dp), color = BrandColors.Palette13)
            Row(Modifier.heightIn(min = 50.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the name all the width the switch leaves, and names longer than
                // two lines are cut off.
                Text(
                    text = addonName,
                    modifier = Modifier.weight(1f).fillMaxWidth().padding(top = 15.dp, end = 8.dp, bottom = 15.dp),
                    color = BrandColors.Palette05,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 21.sp,
                    maxLines = 2,
                    style = MaterialTheme.typography.body1,
                )
                // When enabled is false, the switch still shows the current choice but ignores
                // taps.
                Switch(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    enabled = enabled,
                )
            }

            Divider(color = BrandColors.Palette13)

            Text(
                text = addonDescription,
                modifier = Modifier.fillMaxWidth().padding(top = 15.dp),
                color = BrandColors.Palette08,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 21.sp,
                style = MaterialTheme.typography.body1,
            )

            // The note sits centred under the description, with extra space above and below.
            Text(
                text = addonNote,
                modifier = Modifier.fillMaxWidth().padding(top = 26.dp, bottom = 20.dp),
                color = BrandColors.Palette08,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

@Composable
fun AddonInfoScreen(viewModel: AddonInfoViewModel = hiltViewModel()) {
    // Localization is collected as Compose state, so the title recomposes when the repository
    // emits new strings.
    val localization by viewModel.repository.localizationFlow()
        .collectAsState()
    // Args are read once from the view model; only selected is observed, so it alone updates the
    // switch.
    val addon = viewModel.args.addon
    val selected by viewModel.selected.collectAsState()
    AddonInfoLayout(
        localization = localization,
        onClose = viewModel::onCloseButtonClick,
        addonName = addon.name,
        addonDescription = addon.description,
        addonNote = addon.note,
        checked = selected,
        onCheckedChange = viewModel::onAddonCheckChange,
        enabled = viewModel.args.enabled,
    )
}

/**
 * The addon's info sheet, opened from the rental sheet; its switch selects or drops the addon.
 */
fun NavGraphBuilder.addonInfoGraph() {
    // This route template must match the one addonInfoRoute fills in, or navigating with that
    // action won't reach this dialog.
    dialog(route = "addonInfoRoute/{argumentPlaceholder}") {
        AddonInfoScreen(hiltViewModel())
    }
}
