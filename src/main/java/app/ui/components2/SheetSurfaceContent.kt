/*
 * Captures sheet surface settings and content, then composes SheetSurfaceBody with
 * LocalContentColor set to the colour held in colorsState. Reading colorsState.value during
 * composition makes this recompose when that state changes.
 */
package app.ui.components2

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

class SheetSurfaceContent(
  val colorsState: State<Color>,
  val expanded: Boolean,
  val padding: p1.e1_2,
  val clip: Boolean,
  val shadow: Boolean,
  val color: Color,
  val content: @Composable p1.k_2.() -> Unit,
) {

  @Composable
  operator fun invoke() {
    CompositionLocalProvider(LocalContentColor provides colorsState.value) {
      // The object built by SheetSurfaceBody is invoked at once, inside the provided colour.
      SheetSurfaceBody(expanded, padding, clip, shadow, color, content)()
    }
  }
}
