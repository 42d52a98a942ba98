/*
 * Composable wrapper that forwards the given modifier unchanged to SectionEmpty.
 */
package app.payment.sheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SectionEmptyContent(
    modifier: Modifier,
) {
    SectionEmpty(modifier)
}
