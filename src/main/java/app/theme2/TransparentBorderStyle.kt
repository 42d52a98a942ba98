package app.theme2

import androidx.compose.ui.graphics.Color

class TransparentBorderStyle : SolidBorderStyle(Color.Transparent, 0.0f) {
    companion object {
        /**
         * Shared instance with zero width, so no border is drawn.
         */
        @JvmField
        val instance = TransparentBorderStyle()
    }
}
