/*
 * Returns the argument's toInt after a Number cast, so 7L gives 7; non-numbers throw.
 */
package tormevan.app.ui.screens.home.sharing

internal object NumberToIntConverter : (Any?) -> Int {
    override fun invoke(any: Any?): Int = (any as Number).toInt()
}
