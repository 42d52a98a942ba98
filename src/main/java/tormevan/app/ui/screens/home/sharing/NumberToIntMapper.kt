/*
 * Casts to Number and truncates toward zero, so -3.6 gives -3; null throws.
 */
package tormevan.app.ui.screens.home.sharing

internal object NumberToIntMapper : (Any?) -> Int {
    override fun invoke(it: Any?): Int = (it as Number).toInt()
}
