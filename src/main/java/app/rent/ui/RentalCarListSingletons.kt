package app.rent.ui

import n2.a_2
import n2.b_2

object RentalCarListSingletons {
    /**
     * Holds the car list screen content as a single shared instance, so it is built once.
     */
    val composable: a_2 = b_2.c(
        -68324532,
        RentalCarListLambda,
        false,
    )
}
