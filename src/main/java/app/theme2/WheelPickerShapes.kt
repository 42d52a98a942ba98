package app.theme2

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape

/** Shapes of the wheel picker's indicator. */
object WheelPickerShapes {

    /** Each item, the selected one among them, is a dot. */
    val item: Shape = CircleShape
}
