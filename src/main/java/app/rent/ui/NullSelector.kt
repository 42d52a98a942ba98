/*
 * Ignores its argument and always returns null, whatever is passed in.
 */
package app.rent.ui

object NullSelector : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
