/*
 * Shows a settings row by passing every argument unchanged to SettingsRow.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun SettingsItemContent(label: String, value: String, enabled: Boolean, maxLines: Int) {
    SettingsRow(label, value, enabled, maxLines)
}
