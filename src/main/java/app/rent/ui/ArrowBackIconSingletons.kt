package app.rent.ui

import n2.a_2
import n2.b_2

object ArrowBackIconSingletons {
    /**
     * Holds the back arrow icon as a single shared instance, so it is built once.
     */
    val composable: a_2 = b_2.c(
        -422219220,
        ArrowBackIconLambda,
        false,
    )
}
