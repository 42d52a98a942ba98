package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.components2.LoadingIndicator

/** A row's progress indicator in [color]: the project's loading animation. */
@Composable
fun ProgressIndicator(color: Color) = LoadingIndicator(color = color)
