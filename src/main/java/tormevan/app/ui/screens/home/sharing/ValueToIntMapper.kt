/*
 * Casts to Number and truncates to Int, so 5.99f gives 5; null throws.
 */
package tormevan.app.ui.screens.home.sharing

internal object ValueToIntMapper : (Any?) -> Int {
    override fun invoke(it: Any?): Int = (it as Number).toInt()
}
