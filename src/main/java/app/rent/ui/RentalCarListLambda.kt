package app.rent.ui

import androidx.compose.runtime.Composer
import k6.i_2
import p1.r_2

object RentalCarListLambda : (r_2, i_2, Composer, Int) -> Unit {
    override operator fun invoke(scope: r_2, entry: i_2, composer: Composer, changed: Int) {
        // Draws the car list screen. Scope, entry and changed flags are ignored.
        CarListScreen(null, composer, 0, 1)
    }
}
