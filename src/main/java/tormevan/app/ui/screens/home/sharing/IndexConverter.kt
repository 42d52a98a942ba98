/*
 * Casts the argument to Number and truncates it, so 2.9 gives 2; null throws.
 */
package tormevan.app.ui.screens.home.sharing

internal object IndexConverter : (Any?) -> Int {
    override fun invoke(i: Any?): Int = (i as Number).toInt()
}
