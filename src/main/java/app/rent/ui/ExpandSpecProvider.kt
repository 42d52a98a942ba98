package app.rent.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Delayed fade-in when a card becomes loading, instant change otherwise
internal val ExpandSpecProvider: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Color> = {
    if (targetState) {
        // A 300ms fade that starts after a 100ms delay.
        tween(300, 100)
    } else {
        // Zero duration and zero delay make the change immediate.
        tween(0, 0)
    }
}
