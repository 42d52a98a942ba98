/*
 * Maps every item, whatever it is, to null.
 */
package app.subscription.ui

internal object NoneMapper : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
