/*
 * Wraps Material's Switch with its default colours; the caller owns the checked state.
 */
package components

import androidx.compose.material.Switch
import androidx.compose.runtime.Composable

/** The app's switch (Material's Switch). */
@Composable
fun AppSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Switch(checked = checked, onCheckedChange = onCheckedChange)
}
