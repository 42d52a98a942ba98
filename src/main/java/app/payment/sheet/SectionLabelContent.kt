/*
 * Composable wrapper that passes the label, click handler and modifier straight through to
 * SectionLabel.
 */
package app.payment.sheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SectionLabelContent(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    SectionLabel(label, onClick, modifier)
}
