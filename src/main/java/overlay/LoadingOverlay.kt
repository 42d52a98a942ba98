package overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme2.AppTheme
import app.ui.components2.LoadingIndicator

/**
 * Full-screen cover over the app content in the palette's background colour. It takes every tap,
 * so nothing beneath it can be pressed, and shows the loading indicator while [loading] is true.
 */
@Composable
fun LoadingOverlay(loading: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.Center
    ) {
        if (loading) {
            LoadingIndicator()
        }
    }
}
