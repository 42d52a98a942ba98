/*
 * Draws a full-size backdrop of 30% opaque black that reports taps, then the caller's content.
 * Because the backdrop comes first in the box, the content is stacked above it.
 */
package app.ui.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun scrim(
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) = Box(contentAlignment = Alignment.TopStart) {
    // Remembered so the clickable keeps the same interaction source across recompositions.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    // The column has no children and exists only as the tinted, tappable backdrop. With a null
    // indication, taps on it show no ripple.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Color.Black.copy(alpha = 0.3f)
            )
            .clickable(
                indication = null,
                onClick = { onClick() },
                interactionSource = interactionSource
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
    }

    // Drawn after the backdrop, so it appears on top of the dimmed layer.
    content()
}
