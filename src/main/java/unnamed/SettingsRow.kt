package unnamed

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * A settings row: the label and its value laid out by LabelledRowContent within the row's width,
 * the value wrapping up to maxLines; a row that is not enabled is drawn at the disabled alpha.
 */
@Composable
fun SettingsRow(label: String, value: String, enabled: Boolean, maxLines: Int) {
    BoxWithConstraints(Modifier.fillMaxWidth().alpha(if (enabled) ContentAlpha.high else ContentAlpha.disabled)) {
        LabelledRowContent(label, value, maxLines)
    }
}
