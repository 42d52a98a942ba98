package tormevan.app.ui.screens.home.rental

import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * The rental sheet's handle ([RentalSheetCutoutPath]) in [strokeWidth] px: an arrow pointing up
 * while the sheet is collapsed ([expandProgress] 0), a straight line halfway, an arrow pointing down
 * once it is expanded (1).
 */
fun DrawScope.drawSheetHandle(expandProgress: Float, strokeWidth: Float) {
    RentalSheetCutoutPath(strokeWidth, size.height / 2f, size.width / 2f, size.height * expandProgress).invoke(this)
}
