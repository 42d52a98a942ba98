package app.ui.components2

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import app.theme2.AppTheme
import app.theme2.BrandColors

/** One entry of an OptionsDialog; the entry whose [key] is the dialog's selected key is marked. */
open class DialogOption(val key: String, val text: String)

/** An OptionsDialog entry that runs [onClick] when tapped. */
class ClickableDialogOption(key: String, text: String, val onClick: () -> Unit) : DialogOption(key, text)

/** An option's row: its text with [trailing] at the end; without [onClick] it takes no taps. */
@Composable
fun OptionRow(text: String, onClick: (() -> Unit)?, trailing: @Composable () -> Unit) {
    ActionButton(text = text, textColor = BrandColors.Palette05, onClick = onClick, icon = trailing)
}

/** A check mark at the end of the selected option's row, nothing for the others. */
@Composable
fun OptionTrailing(option: DialogOption, selectedKey: String?) {
    if (option.key == selectedKey) {
        Icon(imageVector = Icons.Filled.Check, contentDescription = null, tint = AppTheme.colors.primary)
    }
}
