/*
 * Wraps Compose's Layout so the given content is measured and placed by the shared stack measure
 * policy.
 */
package app.ui.stack

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
public fun Stack(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
): Unit = Layout(content = content, modifier = modifier, measurePolicy = StackMeasurePolicy)
