package app.ui.support

object SupportComposeCache {
    /**
     * Held once so every use shares the same composable instance instead of allocating a new one.
     */
    val supportComposable: n2.a_2 = n2.b_2.c(-771325647, SupportComposeLambda, false)
}
