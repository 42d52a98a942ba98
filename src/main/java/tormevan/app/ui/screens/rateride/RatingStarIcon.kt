/*
 * Draws one decorative star icon, tinted as selected when its position falls within the chosen
 * rating and as unselected otherwise.
 */
package tormevan.app.ui.screens.rateride

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import qickscooters.app.R
import app.theme2.BrandColors

@Composable
fun RatingStarIcon(
    starValue: Int,
    selectedRating: Int
) {
    Icon(
        painter = painterResource(R.drawable.ic_star),
        contentDescription = null,
        // starValue is zero-based, the rating starts at one
        tint = if (starValue + 1 <= selectedRating) {
            // Example: with selectedRating 3, stars 0, 1 and 2 take this color and every higher
            // star does not; selectedRating 0 leaves all stars unselected.
            BrandColors.Palette29
        } else {
            BrandColors.Palette16
        }
    )
}
