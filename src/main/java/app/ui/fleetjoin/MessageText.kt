/*
 * Placeholder text for the access code field, drawn at font weight 500.
 */
package app.ui.fleetjoin

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun MessageText(text: String) {
    Text(
        text = text,
        fontWeight = FontWeight(500)
    )
}
