package app.ui.components2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// Long presses are consumed and do nothing.
suspend fun PointerInputScope.ListItemPickerLabelEffect(): Unit = detectTapGestures(onLongPress = {})
