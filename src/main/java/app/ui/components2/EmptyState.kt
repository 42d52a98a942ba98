package app.ui.components2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Takes the place of content that has not arrived: fills the space it is given and draws nothing.
 */
@Composable
fun EmptyState(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize())
}
